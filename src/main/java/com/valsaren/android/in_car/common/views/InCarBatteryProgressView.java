/*
 * Reuses BatteryProgressView's behaviour for the in-car screens and only changes the layout it
 * inflates, which getLayoutId takes from the app's view_battery_progress resource.
 */
package com.valsaren.android.in_car.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BatteryProgressView;

public class InCarBatteryProgressView extends BatteryProgressView {
    public InCarBatteryProgressView(Context context) {
        super(context);
    }

    public InCarBatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InCarBatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_battery_progress;
    }
}
