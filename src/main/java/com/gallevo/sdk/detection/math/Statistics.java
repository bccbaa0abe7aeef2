package com.gallevo.sdk.detection.math;

/* SKELETON */
public class Statistics {
}
