/*
 * An action-bar view whose layout is supplied to BaseView and which exposes setters for a title
 * text and a "powered by" text.
 */
package com.rentanex.android.navmiiviews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.base.BaseView;

public class TripAdvisorActionBar extends BaseView {
    private TextView mTitle;
    private TextView mPowered;

    public TripAdvisorActionBar(Context context) {
        super(context);
    }

    public TripAdvisorActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {
        // setTitle and setPowered use these fields, so they must not be called before onCreateView
        // has run.
        mTitle = (TextView) rootView.findViewById(R.id.trip_advisor_title);
        mPowered = (TextView) rootView.findViewById(R.id.powered_by);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the two ids looked up in onCreateView.
        return R.layout.view_in_car_action_bar_trip_advisor;
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setPowered(String powered){
        mPowered.setText(powered);
    }
}
