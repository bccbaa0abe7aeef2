/*
 * Base for every piece of data that has a view: it holds a nullable visibility, a click listener
 * and its own sort number, and it starts the merge chain that subclasses extend with super calls.
 * A click reaches the listener through notifyOnClick, which passes this object and the clicked
 * element type.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

import android.content.Context;
import android.view.View;

import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

/**
 * View data class used to pass data for creating views (such as in PoiView)
 */
public abstract class ViewPoiData extends PoiData {
    /**
     * Does nothing on click; setOnClickListener and fillInDefault store it in place of null.
     */
    public static final OnClickListener NULL_LISTENER = new OnClickListener() {
        @Override
        public void onClick(ViewPoiData viewPoiData, PoiElementType viewType) {
        }
    };

    protected Integer visibility;
    private OnClickListener listener;
    /**
     * Shadows the private sort number of PoiData; the overridden accessors below use only this
     * field, and neither merge nor default fill touches it.
     */
    private int mSortNumber = Integer.MAX_VALUE;

    public Integer getVisibility() {
        return visibility;
    }

    public ViewPoiData setVisibility(Integer visibility) {
        this.visibility = visibility;
        return this;
    }

    public void notifyOnClick(PoiElementType elementType) {
        // The field is null only until a setter or fillInDefault runs, which is why it is checked
        // here.
        OnClickListener listener = this.listener;
        if (listener != null) {
            listener.onClick(this, elementType);
        }
    }

    public ViewPoiData setOnClickListener(OnClickListener listener) {
        if (listener == null) {
            listener = NULL_LISTENER;
        }

        this.listener = listener;

        return this;
    }

    @Override
    public int getSortNumber() {
        return mSortNumber;
    }

    @Override
    public void setSortNumber(int sortNumber) {
        mSortNumber = sortNumber;
    }

    @Override
    public PoiElementType getType() {
        return null;
    }

    @Override
    public boolean hasPoiView() {
        return true;
    }

    @Override
    public void mergeWith(PoiData poiData) {
        if (!(poiData instanceof ViewPoiData)) {
            return;
        }

        ViewPoiData commonData = (ViewPoiData) poiData;

        if (commonData.getVisibility() != null) {
            setVisibility(commonData.visibility);
        }

        // A source whose listener was never set is skipped, but a source holding NULL_LISTENER is
        // non-null and replaces this object's listener.
        if (commonData.listener != null) {
            ViewPoiData.OnClickListener listener = commonData.listener;
            setOnClickListener(listener);
        }
    }

    @Override
    public ViewPoiData fillInDefault(Context context) {
        // Sort number is left as it is.
        visibility = View.VISIBLE;
        listener = NULL_LISTENER;

        return this;
    }

    public interface OnClickListener {
        void onClick(ViewPoiData viewPoiData, PoiElementType viewType);
    }
}
