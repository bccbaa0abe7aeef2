package com.gallevo.sdk.detection.filters;

/* SKELETON */
public class MedianSmoother {
}
