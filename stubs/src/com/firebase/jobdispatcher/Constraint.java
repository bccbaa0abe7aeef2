package com.firebase.jobdispatcher;

/**
 * Stand-in for firebase-jobdispatcher's Constraint (the library is not served by any registry):
 * the constraint flags a job can ask for; GooglePlayDriver maps them onto Android's JobInfo.
 */
public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;
    public static final int DEVICE_CHARGING = 4;
    public static final int DEVICE_IDLE = 8;

    private Constraint() {
    }
}
