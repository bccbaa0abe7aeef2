package com.gallevo.sdk.utilities;

/**
 * Has no members.
 */
public final class Placeholder {
}
