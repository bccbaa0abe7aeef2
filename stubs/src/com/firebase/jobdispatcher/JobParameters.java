package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Stand-in for firebase-jobdispatcher's JobParameters: what a running job knows about itself.
 */
public interface JobParameters {
    String getTag();

    Bundle getExtras();

    JobTrigger getTrigger();

    boolean isRecurring();
}
