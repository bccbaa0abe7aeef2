/*
 * Empty package-private class; Diagnostics keeps one instance in a static field.
 */
package com.gallevo.sdk.utilities;

final class LockHolder {
}
