package com.gallevo.sdk.utilities;

/* SKELETON */
public class TripUtil {
}
