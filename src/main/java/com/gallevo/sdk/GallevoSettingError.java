package com.gallevo.sdk;

/* SKELETON */
public class GallevoSettingError {
}
