/*
 * Shows opening hours as the title of an action POI element, filled from OpeningHoursPoiData. The
 * title is set before the base onDataChanged runs with the same data.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.OpeningHoursPoiData;

public class OpeningHoursPoiView extends ActionInfoPoiView {
    public OpeningHoursPoiView(Context context) {
        super(context);
    }

    public OpeningHoursPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpeningHoursPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OpeningHoursPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
    }

    @Override
    protected void onDataChanged(PoiData poiViewData) {
        if (poiViewData instanceof OpeningHoursPoiData) {
            OpeningHoursPoiData openingHoursData = (OpeningHoursPoiData) poiViewData;
            // Closing time is applied first and opening time second. When both are present, the
            // title ends up showing the opening time's toString.
            if (openingHoursData.getClosingTime() != null) {
                setTitle(openingHoursData.getClosingTime().toString());
            }
            if (openingHoursData.getOpeningTime() != null) {
                setTitle(openingHoursData.getOpeningTime().toString());
            }
        }
        // The base handler runs after the title is set.
        super.onDataChanged(poiViewData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_opening_hours;
    }
}
