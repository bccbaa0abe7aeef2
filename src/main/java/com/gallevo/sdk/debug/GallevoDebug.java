/*
 * Static debug hook that passes an upload of all stored SDK data straight to GallevoImpl with the
 * same arguments.
 */
package com.gallevo.sdk.debug;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.core.GallevoImpl;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Debug entry point that passes through to GallevoImpl.
 */
public class GallevoDebug {

    /**
     * Uploads all data stored by the SDK.
     */
    public static synchronized void uploadAllGallevoData(Context context,
                                                             @Nonnull GallevoConfiguration configuration,
                                                             @Nonnull GallevoNotificationContainer notificationContainer,
                                                             @Nullable GallevoOperationCallback callback) {
        // Being static synchronized, calls through this entry point are serialized on the class
        // lock; this adds no locking inside GallevoImpl itself.
        GallevoImpl.uploadAllGallevoData(context, configuration, notificationContainer, callback);
    }
}
