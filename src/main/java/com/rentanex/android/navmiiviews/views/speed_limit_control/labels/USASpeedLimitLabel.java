/*
 * Describes the US speed-limit sign with the "usa" code: it uses the rectangular height factor and
 * a bold value, but it shows no units.
 */
package com.rentanex.android.navmiiviews.views.speed_limit_control.labels;

import android.graphics.Typeface;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;

public class USASpeedLimitLabel extends SpeedLimitLabel {

    public final static String ISO3_CODE = "usa";

    @Override
    public int getIdDrawable() {
        return R.drawable.speed_limit_usa;
    }

    @Override
    public float getHeightFactor() {
        return RECT_LABEL_HEIGHT_FACTOR;
    }

    @Override
    public void changeValueView(TextView view) {
        // The two-argument setTypeface applies bold on top of the view's current family rather
        // than replacing the family.
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }

    @Override
    public String getIso3Code() {
        return ISO3_CODE;
    }
}
