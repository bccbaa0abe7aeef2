/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served by any registry): the base of
 * the kits handed to Fabric.with. A plain stand-in with nothing to start.
 */
package io.fabric.sdk.android;

/** Base of a Fabric kit (Crashlytics, CrashlyticsNdk, Answers). */
public abstract class Kit {
}
