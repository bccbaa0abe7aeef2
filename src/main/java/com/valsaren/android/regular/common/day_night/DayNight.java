/*
 * Defines the three display modes (day, night and automatic). Each one supplies its control-center
 * drawable resource id, a Drawable loaded from that id through ContextCompat, and a fixed index:
 * Day 0, Night 1, Auto 2. DayNightSwitcher sorts by that index, not by declaration order, to
 * decide the order in which it cycles through the modes.
 */
package com.valsaren.android.regular.common.day_night;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.valsaren.android.R;

public enum DayNight {

    Night {
        @Override
        public Drawable getDrawable(Context context) {
            return ContextCompat.getDrawable(context, getDrawableId());
        }

        @Override
        public int getDrawableId() {
            return R.drawable.control_center_night;
        }

        // Night is declared first, but index 1 puts it after Day once the modes are sorted.
        @Override
        public int getIndex() {
            return 1;
        }
    },
    Day {
        @Override
        public Drawable getDrawable(Context context) {
            return ContextCompat.getDrawable(context, getDrawableId());
        }

        @Override
        public int getDrawableId() {
            return R.drawable.control_center_day;
        }

        @Override
        public int getIndex() {
            return 0;
        }
    },
    Auto {
        @Override
        public Drawable getDrawable(Context context){
            return ContextCompat.getDrawable(context, getDrawableId());
        }

        @Override
        public int getDrawableId() {
            return R.drawable.control_center_auto;
        }

        @Override
        public int getIndex() {
            return 2;
        }
    };

    /**
     * Each constant builds its Drawable from its own getDrawableId, so changing an id also changes
     * what getDrawable returns.
     */
    public abstract Drawable getDrawable(Context context);

    public abstract int getDrawableId();

    public abstract int getIndex();

}
