/*
 * Progress bar that mirrors its progress into shared preferences: saving instance state writes the
 * current value, and restoring reads it back and tells the registered callback. Both hooks act
 * like a plain ProgressBar until setSharedPreferences has been called. A progress of exactly 1 is
 * not written, leaving the stored value in place.
 */
package com.valsaren.android.regular.common.waiting_button;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valsaren.android.base.common.utils.PreferencesUtils;

public class WaitingProgressBar extends ProgressBar {

    public static final String PREFS_PROGRESS = "WaitingButtonProgress";

    private SharedPreferences sharedPreferences;
    private WaitingButton.Mode mode;
    private Callback callback;

    /**
     * Called after a value is written or read back; WaitingButton registers itself with empty
     * implementations.
     */
    public interface Callback {
        void onSaving();
        void onRestored();
    }

    public WaitingProgressBar(Context context) {
        super(context);
    }

    public WaitingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WaitingProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void setCurrentMode(WaitingButton.Mode mode) {
        this.mode = mode;
    }

    public void setRestoredCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

        if (sharedPreferences == null) return;

        // The value comes from preferences rather than the restored Parcelable, so it may be one
        // written by another instance.
        int progress = PreferencesUtils.getInt(sharedPreferences, PREFS_PROGRESS);
        setProgress(progress);

        if (callback != null) callback.onRestored();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        if (sharedPreferences == null) return superState;

        int progress = getProgress();
        // 1 is the start value of WaitingButton's animators, so a bar still at its first value
        // keeps the earlier stored progress.
        if (progress == 1) return superState;

        // apply() writes asynchronously, unlike the commit() used by WaitingButton.
        sharedPreferences.edit().putInt(PREFS_PROGRESS, progress).apply();

        if (callback != null) callback.onSaving();

        return superState;
    }
}
