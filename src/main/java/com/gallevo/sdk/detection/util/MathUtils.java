package com.gallevo.sdk.detection.util;

/* SKELETON */
public class MathUtils {
}
