/*
 * Debounces search input: each changed, trimmed query restarts one delayed callback on a Handler,
 * so startSearch runs only after the text has stayed unchanged for the delay. A submit cancels any
 * pending callback and searches at once. Subclasses supply startSearch.
 */
package com.valsaren.android.base.search;

import android.os.Handler;
import android.util.Log;

public abstract class SearchQueryListener {

    private String mQuery = "";

    private int mSearchDelay = 2000;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startSearch(mQuery);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the listener must
     * be created on a looper thread, and delayed searches run on that thread.
     */
    private Handler mHandler = new Handler();

    public SearchQueryListener() {
    }

    public SearchQueryListener(int searchDelay) {
        mSearchDelay = searchDelay;
    }

    public void setSearchDelay(int timeMLS) {
        if (timeMLS != mSearchDelay)
            mSearchDelay = timeMLS;
    }

    public void onQueryChange(String query) {
        String trimmedQuery = query.trim();

        // After "cafe", typing "cafe " trims to the same text and leaves the running timer alone.
        if (trimmedQuery.equals(mQuery))
            return;

        mQuery = trimmedQuery;
        restartTimer();
    }

    public void onQuerySubmit(String query) {
        cancelTimer();

        mQuery = query.trim();
        startSearch(mQuery);
    }

    public abstract void startSearch(String query);

    private void cancelTimer() {
        Log.d("cancel", "timer");
        mHandler.removeCallbacks(mRunnable);
    }

    private void restartTimer() {
        Log.d("restart", "timer");
        // Removing first keeps at most one pending search, so only the last change within the
        // delay fires.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, mSearchDelay);
    }
}
