package com.gallevo.sdk;

/* SKELETON */
public abstract class GallevoBroadcastReceiver {
}
