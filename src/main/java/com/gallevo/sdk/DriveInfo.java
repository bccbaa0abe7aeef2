package com.gallevo.sdk;

/* SKELETON */
public class DriveInfo {
}
