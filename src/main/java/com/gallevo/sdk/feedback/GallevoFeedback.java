package com.gallevo.sdk.feedback;

/* SKELETON */
public class GallevoFeedback {
}
