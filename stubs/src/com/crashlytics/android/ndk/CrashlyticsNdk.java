/*
 * Stand-in for com.crashlytics.android.ndk.CrashlyticsNdk (Fabric's native crash kit, not served
 * by any registry). A plain stand-in: a kit that Fabric.with accepts and that reports nothing.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/** Native crash reporting kit. */
public class CrashlyticsNdk extends Kit {
}
