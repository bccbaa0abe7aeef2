/*
 * Speed-limit control that exposes its inherited value text view so a container can size the text,
 * read the shown value back as a String, and make the control clickable through a call with no
 * arguments.
 */
package com.valsaren.android.regular.map_reports;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl;

public class MapReportSpeedLimitControl extends SpeedLimitControl{

    public MapReportSpeedLimitControl(Context context) {
        super(context);
    }

    public MapReportSpeedLimitControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportSpeedLimitControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapReportSpeedLimitControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMaxTextSize(float size){
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        mSpeedLimitValue.setTextSize(size);
    }

    public String getSpeedLimitValue(){
        // The cast requires getText to return a plain String; any other CharSequence type would
        // throw ClassCastException.
        return (String) mSpeedLimitValue.getText();
    }

    /**
     * Shortcut with no arguments for the platform's setClickable(true).
     */
    public void setClickable(){
        setClickable(true);
    }


}
