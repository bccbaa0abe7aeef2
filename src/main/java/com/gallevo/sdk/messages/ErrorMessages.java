package com.gallevo.sdk.messages;

/* SKELETON */
public class ErrorMessages {
}
