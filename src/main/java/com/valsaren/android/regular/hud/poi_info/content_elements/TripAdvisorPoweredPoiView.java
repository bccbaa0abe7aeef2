/*
 * Provides a fixed information POI element that only inflates its own attribution layout. All
 * behavior comes from the base InfoPoiView, and this class only chooses the layout resource.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;

public class TripAdvisorPoweredPoiView extends InfoPoiView {
    public TripAdvisorPoweredPoiView(Context context) {
        super(context);
    }

    public TripAdvisorPoweredPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorPoweredPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorPoweredPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_trip_advisor_powered;
    }
}
