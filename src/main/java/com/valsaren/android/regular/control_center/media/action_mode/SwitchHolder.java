/*
 * A base RecyclerView holder that keeps its typed item view and supplies the two backgrounds a row
 * switches between. Selection mode uses the playlist selector drawable, and default mode uses the
 * theme's selectableBackground attribute resolved through DayPeriod.
 */
package com.valsaren.android.regular.control_center.media.action_mode;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.common.day_night.DayPeriod;

public abstract class SwitchHolder<V extends View>  extends RecyclerView.ViewHolder {

    /**
     * The view is kept with its concrete type V, and both drawable lookups read their context from
     * it.
     */
    private V view;

    public SwitchHolder(V view) {
        super(view);
        this.view = view;
    }

    public Drawable getSelectionModeBackgroundDrawable() {
        return ContextCompat.getDrawable(view.getContext(), R.drawable.playlist_selector);
    }

    public Drawable getDefaultModeBackgroundDrawable() {
        return DayPeriod.getDrawable(view.getContext(), R.attr.selectableBackground);
    }


}
