package com.valsaren.android.base.disclamer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Remembers that the disclaimer was accepted and for which version of the app, so that it is
 * asked again after an update.
 */
public final class DisclaimerHelper {

    private static final String KEY_DISCLAIMER_ACCEPTED = "disclaimer_accepted";
    private static final String KEY_ACCEPTED_VERSION_CODE = "disclaimer_accepted_version_code";

    private DisclaimerHelper() {
    }

    public static boolean isDisclaimerAccepted(Context context) {
        return getPreferences(context).getBoolean(KEY_DISCLAIMER_ACCEPTED, false);
    }

    /**
     * True when the app's version is not the one the disclaimer was last accepted in.
     */
    public static boolean isAppVersionChanged(Context context) {
        return getPreferences(context).getInt(KEY_ACCEPTED_VERSION_CODE, -1) != getAppVersionCode(context);
    }

    public static void setDisclaimerAccepted(Context context) {
        getPreferences(context).edit()
                .putBoolean(KEY_DISCLAIMER_ACCEPTED, true)
                .putInt(KEY_ACCEPTED_VERSION_CODE, getAppVersionCode(context))
                .apply();
    }

    private static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
