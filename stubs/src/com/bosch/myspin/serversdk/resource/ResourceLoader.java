/*
 * Stand-in for com.bosch.myspin.serversdk.resource.ResourceLoader (mySPIN server SDK, not served
 * by any registry; its member names are the SDK's obfuscated ones). A plain stand-in: the SDK's
 * bundled fonts are not here, so no typeface bytes are found and callers use the default.
 */
package com.bosch.myspin.serversdk.resource;

import android.content.res.Resources;

/** Loads resources bundled with the SDK. */
public final class ResourceLoader {

    private ResourceLoader(Resources resources) {
    }

    /** @return the loader for the given resources */
    public static ResourceLoader b(Resources resources) {
        return new ResourceLoader(resources);
    }

    /** @return the bytes of the bundled typeface with the index, or null when it is not bundled */
    public byte[] getTypeFace(int index) {
        return null;
    }
}
