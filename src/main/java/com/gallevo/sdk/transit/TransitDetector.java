package com.gallevo.sdk.transit;

/* SKELETON */
public class TransitDetector {
}
