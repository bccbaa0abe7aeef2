package com.gallevo.sdk;

/* SKELETON */
public interface GallevoOperationCallback {
}
