package com.gallevo.sdk;

/* SKELETON */
public interface GallevoSettingsCallback {
}
