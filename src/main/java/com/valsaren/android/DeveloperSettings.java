package com.valsaren.android;

/**
 * Process-wide developer switches. Testing mode and the 4G variant are fixed for a build (this
 * is a release build, so both are off); the control-center timer follows its preference, which
 * HudFragment hands on here.
 */
public final class DeveloperSettings {
    private static final boolean TESTING_MODE = false;
    private static final boolean MODE_4G = false;

    private static volatile boolean controlCenterTimerEnabled;

    private DeveloperSettings() {
    }

    public static boolean isTestingMode() {
        return TESTING_MODE;
    }

    public static boolean is4gMode() {
        return MODE_4G;
    }

    public static boolean isControlCenterTimerEnabled() {
        return controlCenterTimerEnabled;
    }

    public static void setControlCenterTimerEnabled(boolean enabled) {
        controlCenterTimerEnabled = enabled;
    }
}
