/*
 * Shows the walking-mode alert layout and reports a yes or no tap to one listener. onCreateView
 * wires both the icon and its surrounding container for each answer, so tapping either one reports
 * the same choice. With no listener set, taps are ignored.
 */
package com.valsaren.android.regular.hud.walking_mode_alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class WalkingAlertHeaderSlideUp extends BaseView {

    /**
     * Stays null until setOnWalkingModeAlertListener is called, and any tap before then is dropped
     * by the null checks below.
     */
    private WalkingModeAlertListener listener;


    public WalkingAlertHeaderSlideUp(Context context) {
        super(context);
    }

    public WalkingAlertHeaderSlideUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalkingAlertHeaderSlideUp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WalkingAlertHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        ViewGroup noContainer = view.findViewById(R.id.no_container);
        ViewGroup yesContainer = view.findViewById(R.id.yes_container);
        ImageView yes = view.findViewById(R.id.yes);
        ImageView no = view.findViewById(R.id.no);

        // Each answer gets two click targets, its icon and its container, both leading to the same
        // notify method.
        no.setOnClickListener(v -> notifyNegativeClick());
        yes.setOnClickListener(v -> notifyPositiveClick());
        noContainer.setOnClickListener(v -> notifyNegativeClick());
        yesContainer.setOnClickListener(v -> notifyPositiveClick());
    }


    /**
     * Replaces any earlier listener, because only one is kept; passing null stops notifications.
     */
    public void setOnWalkingModeAlertListener(WalkingModeAlertListener listener) {
        this.listener = listener;
    }

    private void notifyNegativeClick() {
        if (listener != null) {
            listener.onWalkingNegativeClick();
        }
    }

    private void notifyPositiveClick() {
        if (listener != null) {
            listener.onWalkingPositiveClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_walking_mode_alert;
    }

    /**
     * Positive is reported for the yes ids and negative for the no ids.
     */
    public interface WalkingModeAlertListener {

        void onWalkingPositiveClick();

        void onWalkingNegativeClick();
    }

}
