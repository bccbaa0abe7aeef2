package com.valsaren.android.base.common;

import android.app.Activity;

import com.rentanex.android.navmiiviews.views.SdkHolder;

public class LifecycleUtils {
    /**
     * Determines whether the activity is going through a restart,
     * i.e. it holds the SDK but the SDK is not initialized.
     */
    public static boolean isRestarting(Activity activity) {
        // A null activity, or one that does not hold the SDK, is never treated as restarting.
        if (activity == null)
            return false;

        if (activity instanceof SdkHolder) {
            return !((SdkHolder) activity).isSdkInitialized();
        }

        return false;
    }
}
