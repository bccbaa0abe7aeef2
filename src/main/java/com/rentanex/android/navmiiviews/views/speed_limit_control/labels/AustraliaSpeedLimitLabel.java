/*
 * Describes the Australian speed-limit sign: its drawable, the shared rectangular height factor
 * and the "aus" code, while value text and units keep the base-class defaults.
 */
package com.rentanex.android.navmiiviews.views.speed_limit_control.labels;

import com.rentanex.android.navmiiviews.R;

public class AustraliaSpeedLimitLabel extends SpeedLimitLabel {

    public final static String ISO3_CODE = "aus";

    @Override
    public int getIdDrawable() {
        return R.drawable.speed_limit_australia;
    }

    @Override
    public float getHeightFactor() {
        return RECT_LABEL_HEIGHT_FACTOR;
    }

    @Override
    public String getIso3Code() {
        return ISO3_CODE;
    }
}
