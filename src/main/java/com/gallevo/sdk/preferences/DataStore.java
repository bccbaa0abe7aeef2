package com.gallevo.sdk.preferences;

/* SKELETON */
public class DataStore {
}
