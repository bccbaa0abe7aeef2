/*
 * Stand-in for com.crashlytics.android.answers.Answers (Fabric's analytics kit, not served by any
 * registry). A plain stand-in: events go to the Android log (logcat) and are sent nowhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Analytics kit; {@link #logCustom} writes the event to logcat under the tag "Answers". */
public class Answers extends Kit {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", String.valueOf(event));
    }
}
