/*
 * Builds a diagnostic log entry tagged with a fixed SDK build string and the device's
 * manufacturer, model and API level, with length limits on its text fields, so it can be stored
 * and uploaded as a data point. Equality and hashing cover every field here plus the inherited
 * ones.
 */
package com.gallevo.sdk.data;

import android.os.Build;

import com.gallevo.sdk.utilities.Clock;

public class SdkLog extends DataPoint {

    private static final String LOG_TAG = "SdkLog";

    public String buildVersion;
    public String deviceType;
    public String deviceVersion;
    public int level;
    public String message;
    public String componentClass;
    public String componentMethod;

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        SdkLog sdkLog = (SdkLog) o;

        if (level != sdkLog.level)
            return false;
        if (!buildVersion.equals(sdkLog.buildVersion))
            return false;
        if (!deviceVersion.equals(sdkLog.deviceVersion))
            return false;
        if (!deviceType.equals(sdkLog.deviceType))
            return false;
        if (!componentClass.equals(sdkLog.componentClass))
            return false;
        if (!componentMethod.equals(sdkLog.componentMethod))
            return false;
        return message.equals(sdkLog.message);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + buildVersion.hashCode();
        result = 31 * result + deviceVersion.hashCode();
        result = 31 * result + deviceType.hashCode();
        result = 31 * result + componentClass.hashCode();
        result = 31 * result + componentMethod.hashCode();
        result = 31 * result + level;
        result = 31 * result + message.hashCode();
        return result;
    }

    /**
     * message, componentClass and componentMethod must be non-null, since length() is called on
     * each.
     */
    public static SdkLog newSdkLog(int level, String message,
            String componentClass, String componentMethod) {

        SdkLog entry    = new SdkLog();
        entry.buildVersion = "android-5.6.2";
        entry.deviceType    = Build.MANUFACTURER + "-" + Build.MODEL;
        // API level as a decimal string, e.g. 29 becomes "29".
        entry.deviceVersion = Integer.toString(Build.VERSION.SDK_INT);
        entry.level         = level;
        // Cuts to the first 128 characters, then trims, so a 200-character message with a space at
        // index 127 ends up 127 long; the two component names below are cut to 64 characters but
        // not trimmed.
        entry.message       = message.substring(0, Math.min(message.length(), 128)).trim();
        entry.componentClass = componentClass.substring(0, Math.min(componentClass.length(), 64));
        entry.componentMethod = componentMethod.substring(0, Math.min(componentMethod.length(), 64));
        entry.timestamp     = Clock.getTimestamp();

        return entry;
    }

    /**
     * Fixed size estimate, independent of the actual text lengths.
     */
    @Override public int uploadSizeBytes() {
        return 598;
    }

}
