package com.gallevo.sdk.detection;

/* SKELETON */
public class DetectorConfigHelper {
}
