/*
 * Observable progress state for data binding: a title, a status text, a percentage and pause or
 * cancel flags. Each setter stores the new value and calls notifyPropertyChanged with its own
 * property id, but only when the value has actually changed, so setting the same value again does
 * not refresh bound views. The static setPercentage is a separate helper that writes a rounded
 * percentage into a TextView through a format string resource.
 */
package com.valsaren.android.base.inappstore.controllers;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.widget.TextView;

import com.valsaren.android.R;

import java.util.Locale;

public class ProgressData extends BaseObservable {

    private String title = "";
    private String status = "";
    private float percentage = 0f;
    private boolean isPaused = false;
    /**
     * Pausing and cancelling start out allowed; they must be switched off explicitly.
     */
    private boolean isPausable = true;
    private boolean isCancellable = true;

    /**
     * Static helper that takes the TextView and the value as arguments; it is separate from the
     * instance setter of the same name.
     */
    public static void setPercentage(TextView textView, float percentage) {

        // Math.round(float) returns an int, which %d accepts; for example 42.5 becomes "43" and
        // 42.4 becomes "42", using digits of the default locale.
        String value = String.format(Locale.getDefault(), "%d", Math.round(percentage));
        String text = String.format(textView.getContext().getString(R.string.ProgressDialog_Percentage), value);
        textView.setText(text);
    }

    @Bindable
    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {

        // The comparison is made on the new value, so passing null throws NullPointerException;
        // the same holds for setStatus.
        if (!title.equals(this.title)) {

            this.title = title;
            notifyPropertyChanged(96);
        }
    }

    @Bindable
    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        if (!status.equals(this.status)) {

            this.status = status;
            notifyPropertyChanged(37);
        }
    }

    @Bindable
    public float getPercentage() {

        return percentage;
    }

    public void setPercentage(float percentage) {

        // The comparison is exact: 50.0 followed by 50.0 does not notify, but NaN never equals
        // itself, so each NaN set notifies again.
        if (percentage != this.percentage) {

            this.percentage = percentage;
            notifyPropertyChanged(78);
        }
    }

    @Bindable
    public boolean getIsPaused() {

        return isPaused;
    }

    public void setIsPaused(boolean isPaused) {

        if (isPaused != this.isPaused) {

            this.isPaused = isPaused;
            notifyPropertyChanged(18);
        }
    }

    @Bindable
    public boolean getIsPausable() {

        return isPausable;
    }

    public void setIsPausable(boolean isPausable) {

        if (isPausable != this.isPausable) {

            this.isPausable = isPausable;
            notifyPropertyChanged(100);
        }
    }

    @Bindable
    public boolean getIsCancellable() {

        return isCancellable;
    }

    public void setIsCancellable(boolean isCancellable) {

        if (isCancellable != this.isCancellable) {

            this.isCancellable = isCancellable;
            notifyPropertyChanged(121);
        }
    }
}
