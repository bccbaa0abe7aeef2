package com.gallevo.sdk.data;

/* SKELETON */
public class AccidentSummary {
}
