package com.valsaren.android.base.common.pager;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class needed to provide View Ids based on API version
 */

class ViewIdGenerator {
    int generateViewId(){
        // Level 17 is the first API level with View.generateViewId, so older devices fall back to
        // the local counter below.
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            return PreApi17ViewIdGenerator.generateViewId();
        }
    }

    private static final class PreApi17ViewIdGenerator {

        /**
         * Generated ids stay below this value so they never collide with aapt generated ids;
         * once it is passed, generation wraps around to 1.
         */
        private static final int START_OF_AAPT_GENERATED_IDS = 0x00FFFFFF;

        private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

        static int generateViewId() {
            // Retries until the compare-and-set wins, so concurrent callers never receive the same
            // id without any locking.
            for (;;) {
                final int result = NEXT_GENERATED_ID.get();
                int newValue = result + 1;
                // After 0x00FFFFFF the next id is 1, so ids stay positive and below the aapt
                // range.
                if (newValue > START_OF_AAPT_GENERATED_IDS) newValue = 1;
                if (NEXT_GENERATED_ID.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }
}
