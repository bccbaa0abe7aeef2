package com.valsaren.android.base.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

/**
 * Battery indicator: the charge level as a bar and a sign while the battery is charging. The
 * layout (given by the subclass) holds a battery_progress bar and a battery_charge_icon.
 */
public abstract class BatteryProgressView extends BaseView {

    private ProgressBar progressBar;
    private View chargeIcon;

    public BatteryProgressView(Context context) {
        super(context);
    }

    public BatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.battery_progress);
        chargeIcon = view.findViewById(R.id.battery_charge_icon);
    }

    /**
     * Level in percent, 0 to 100.
     */
    public void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(Math.max(0, Math.min(100, percent)));
        }
    }

    public void setBatteryCharge(boolean isCharging) {
        if (chargeIcon != null) {
            chargeIcon.setVisibility(isCharging ? VISIBLE : GONE);
        }
    }
}
