package com.gallevo.sdk.encoding;

/* SKELETON */
public class BinaryEncoder {
}
