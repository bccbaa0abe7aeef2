/*
 * Describes the European speed-limit sign with the "eur" code; unlike the base class it shows
 * units and draws the value in bold, but it keeps the default height factor of 1.
 */
package com.rentanex.android.navmiiviews.views.speed_limit_control.labels;

import android.graphics.Typeface;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;

public class EuropeSpeedLimitLabel extends SpeedLimitLabel {

    public final static String ISO3_CODE = "eur";

    @Override
    public int getIdDrawable() {
        return R.drawable.speed_limit_eur;
    }

    @Override
    public void changeValueView(TextView view) {
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }

    @Override
    public boolean hasUnits() {
        return true;
    }

    @Override
    public String getIso3Code() {
        return ISO3_CODE;
    }
}
