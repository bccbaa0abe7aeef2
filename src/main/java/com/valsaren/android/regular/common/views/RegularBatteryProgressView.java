/*
 * Battery progress view variant whose only change from its base class is the layout resource it
 * returns. The three constructors pass straight through, so all drawing and behaviour come from
 * the base view.
 */
package com.valsaren.android.regular.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BatteryProgressView;

public class RegularBatteryProgressView extends BatteryProgressView {

    public RegularBatteryProgressView(Context context) {
        super(context);
    }

    public RegularBatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularBatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.regular_view_battery_progress;
    }
}
