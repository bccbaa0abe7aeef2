package com.gallevo.sdk.common;

/**
 * Empty placeholder class.
 */
public final class Placeholder {

}
