/*
 * Resolves theme attributes to resource ids, drawables and colors, and picks the day or night
 * theme style from DayNightManager's current state.
 */
package com.valsaren.android.regular.common.day_night;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.valsaren.android.R;

public class DayPeriod {


    /**
     * One shared TypedValue is overwritten by every resolution, and each caller reads resourceId
     * right after resolving.
     */
    private static final TypedValue value = new TypedValue();

    public static Drawable getDrawable(Context context, @AttrRes int res) {
        return ContextCompat.getDrawable(context, getResId(context,res));
    }

    public static int getResId(Context context, @AttrRes int res) {
        // Passing true follows attribute references through to the final resource, so resourceId
        // holds a real resource id.
        context.getTheme().resolveAttribute(res, value, true);
        return value.resourceId;
    }

    public static int getColor(Context context, @AttrRes int res) {
        return ContextCompat.getColor(context, getResId(context,res));
    }

    /**
     * Requires DayNightManager to be initialized and to have applied a day or night state.
     */
    public static int getCurrentStyle() {
        return DayNightManager.getInstance().isNight()
                ? R.style.CommonTheme_Night
                : R.style.CommonTheme_Day;
    }

}
