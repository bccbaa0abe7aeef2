/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry): the entry
 * point of the crash and analytics service. A plain stand-in: it remembers that it was
 * initialised; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

/** {@link #isInitialized()} tells whether {@link #with} ran. */
public class Fabric {

    private static volatile Fabric singleton;

    private Fabric() {
    }

    /** Initialises Fabric with the kits; a later call keeps the first instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
