/*
 * Base for region speed-limit signs: subclasses give a drawable id and a three-letter code, and
 * may override the height, units and value-style defaults below.
 */
package com.rentanex.android.navmiiviews.views.speed_limit_control.labels;

import android.graphics.Typeface;
import android.widget.TextView;

public abstract class SpeedLimitLabel {

    public static final float RECT_LABEL_HEIGHT_FACTOR = 1.135f;

    public abstract int getIdDrawable();
    public abstract String getIso3Code();

    public float getHeightFactor() {
        return 1;
    }

    public boolean hasUnits() {
        return false;
    }

    public void changeValueView(TextView view) {
        // Rebuilds the current family at normal weight, which undoes the bold that some
        // subclasses' overrides apply to the same kind of view.
        view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
    }
}
