/*
 * Horizontal strip of selectable speed-limit badges: the chosen badge shows at full opacity and
 * the others are dimmed to 0.35. generateAndAddSpeedLimits builds one MapReportSpeedLimitControl
 * for each string. addSpeedLimitsToView adds them once both the list and mainLayout exist, whether
 * onCreateView or generation comes second. A tap (onClick) or setDefaultSpeedLimit tells the
 * registered listeners the badge's value text.
 */
package com.valsaren.android.regular.map_reports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl;
import com.valsaren.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ScrollWIthSpeedLimitsView  extends BaseView implements View.OnClickListener {

    private ViewGroup mainLayout;
    /**
     * Null until generateAndAddSpeedLimits runs; setCountryIso3Code loops over it, so generation
     * must come first.
     */
    private ArrayList<MapReportSpeedLimitControl> speedLimits;
    private final float minimumAlpha = 0.35f;
    /**
     * Only onClick assigns this; setDefaultSpeedLimit brightens and announces a badge without
     * recording it here, so getCurrentSpeedLimit depends on a tap having happened.
     */
    private MapReportSpeedLimitControl currentSpeedlimit;
    private HorizontalScrollView scrollView;
    public interface OnSpeedLimitChangedListener {

        void onSpeedLimitChanged(String speed);
    }

    public ScrollWIthSpeedLimitsView(Context context) {
        super(context);
    }

    public ScrollWIthSpeedLimitsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWIthSpeedLimitsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWIthSpeedLimitsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_scroll_speed_limits;
    }

    @Override
    public void onCreateView(View view) {
        mainLayout = view.findViewById(R.id.speed_limits_scroll_layout);
        scrollView = view.findViewById(R.id.scroll);
        addSpeedLimitsToView();
    }

    /**
     * Applies only to the badges that exist now; badges generated later do not get the label.
     */
    public void setCountryIso3Code(String iso3Country){
        for (SpeedLimitControl speedControl : speedLimits)
        speedControl.setCountryLabel(iso3Country);
    }

    @Override
    public void onClick(View v) {
        // Trace with badges A, B, C, current A, tap on B: A is dimmed, B becomes current and is
        // announced, and C is dimmed. Tapping B again dims all three without any notification.
        for(MapReportSpeedLimitControl speedLimitControl : speedLimits) {
            if(speedLimitControl == v && speedLimitControl != currentSpeedlimit) {
                currentSpeedlimit = (MapReportSpeedLimitControl) v;
                notifyOnSpeedLimitChanged(currentSpeedlimit.getSpeedLimitValue());
            }else{
                speedLimitControl.setAlpha(minimumAlpha);
            }
        }
        // Restores full opacity to the selected badge, which the loop may just have dimmed when it
        // was tapped again.
        currentSpeedlimit.setAlpha(1);

    }

    public void setDefaultSpeedLimit(final int defaultSpeedLimitIndex){
        // Only the upper bound is checked, so the index must not be negative. Other badges are not
        // dimmed here.
        if((speedLimits != null) && (speedLimits.size() > defaultSpeedLimitIndex)) {
            speedLimits.get(defaultSpeedLimitIndex).setAlpha(1f);

            // Scrolling waits 300 ms because getLeft gives a badge's position only after layout;
            // the listener notification below is not delayed.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: index 4 of 10 badges (4 > 1 and 10 > 7) scrolls to badge 2, so two
                    // badges show before the selection. Index 4 of 7, or index 1, scrolls to the
                    // badge itself.
                    if((defaultSpeedLimitIndex > 1) && (speedLimits.size() > defaultSpeedLimitIndex + 3)) {
                        scrollView.smoothScrollTo(speedLimits.get(defaultSpeedLimitIndex - 2).getLeft(), speedLimits.get(defaultSpeedLimitIndex).getBottom());
                    }else{
                        scrollView.smoothScrollTo(speedLimits.get(defaultSpeedLimitIndex).getLeft(), speedLimits.get(defaultSpeedLimitIndex).getBottom());
                    }
                }
            },300);
            notifyOnSpeedLimitChanged(speedLimits.get(defaultSpeedLimitIndex).getSpeedLimitValue());
        }
    }

    public void generateAndAddSpeedLimits(List<String> speedDrivableLimitsList, Context context){
        // Each call builds a new list and replaces any views already shown.
        speedLimits = new ArrayList<MapReportSpeedLimitControl>();
        for (String speed : speedDrivableLimitsList) {
            MapReportSpeedLimitControl control = new MapReportSpeedLimitControl(context);
            control.setSpeedLimit(speed);
            speedLimits.add(control);
        }
        // Before onCreateView, mainLayout is null; addSpeedLimitsToView then does nothing and
        // onCreateView adds the badges later.
        if (mainLayout != null) {
            mainLayout.removeAllViews();
        }
        addSpeedLimitsToView();
    }

    private void addSpeedLimitsToView(){
        // The empty-child check stops a second add; generation clears the layout first for that
        // reason. An empty or missing list adds nothing.
        if(    (mainLayout != null)
                && (mainLayout.getChildCount() == 0)
                && (speedLimits != null)
                && (speedLimits.size() > 0)) {
            int speedLimitControlSizeValue = (int) getResources().getDimension(R.dimen.map_report_speedlimit_size);
            for(MapReportSpeedLimitControl control : speedLimits){
                control.setClickable();
                control.setOnClickListener(this);
                // Each badge is a square of map_report_speedlimit_size, spaced by a right margin
                // only.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(speedLimitControlSizeValue, speedLimitControlSizeValue);
                ((LinearLayout.LayoutParams)params).setMargins(0, 0, (int) getResources().getDimension(R.dimen.map_report_speedlimit_margin_right), 0);
                control.setMaxTextSize(getResources().getDimension(R.dimen.map_report_speedlimit_text_size));
                control.setLayoutParams(params);
                // Every badge starts dimmed until a selection brightens one.
                control.setAlpha(minimumAlpha);
                mainLayout.addView(control);
            }
        }
    }

    public String getCurrentSpeedLimit(){
        return currentSpeedlimit.getSpeedLimitValue();
    }


    /**
     * As a set, it keeps each listener only once, so adding the same listener twice still gives
     * one notification.
     */
    private HashSet<OnSpeedLimitChangedListener> listeners = new HashSet<>();


    public void addSpeedLimitChangedListener(OnSpeedLimitChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSpeedLimitChangedListener(OnSpeedLimitChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyOnSpeedLimitChanged(String speedLimit) {
        for (OnSpeedLimitChangedListener listener : listeners) {
            // A null entry is skipped rather than called.
            if (listener != null) {
                listener.onSpeedLimitChanged(speedLimit);
            }
        }
    }

}
