/*
 * Bindable HUD state: each setter stores its value and calls notifyPropertyChanged with that
 * property's id so bound views refresh. The show flags are volatile, so a write on one thread is
 * visible to reads on another. Only setShowWarning and setShowETA skip the notification when the
 * value is unchanged; the other setters notify on every call. clone is a shallow copy from
 * super.clone and returns null if that throws.
 */
package com.valsaren.android.regular.fullscreen;

import android.databinding.Bindable;
import android.view.View;

import com.valsaren.android.base.hud.controllers.BaseHudData;

public class FullscreenHudData extends BaseHudData implements Cloneable {

    private volatile boolean showSpeedlimit = false;
    private volatile boolean showWarning = false;
    private volatile boolean showCameraAlert = false;
    private volatile boolean showETA = true;
    /**
     * Holds a View visibility constant and starts as GONE.
     */
    private volatile Integer showBuyingPanel = View.GONE;
    private int speedLimitInKm = 0;
    private int rotation = 0;
    private String formattedSpeed = "0";

    @Bindable
    public boolean getShowWarning() {
        return showWarning;
    }

    public void setShowWarning(boolean showWarning) {
        // An unchanged value returns early, so repeated navigation updates don't re-notify the
        // bindings.
        if (showWarning == this.showWarning) {
            return;
        }
        this.showWarning = showWarning;
        notifyPropertyChanged(122);
    }

    @Bindable
    public boolean getShowETA() {
        return showETA;
    }

    public void setShowETA(boolean showETA) {
        // The same early return keeps makeTimer from re-notifying each time it forces ETA to true
        // without a route.
        if (showETA == this.showETA) {
            return;
        }
        this.showETA = showETA;
        notifyPropertyChanged(58);
    }

    @Override
    public FullscreenHudData clone() {
        FullscreenHudData o = null;
        try {
            o = (FullscreenHudData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Bindable
    public boolean getShowSpeedlimit() {
        return showSpeedlimit;
    }

    public void setShowSpeedlimit(boolean showSpeedlimit) {
        this.showSpeedlimit = showSpeedlimit;
        notifyPropertyChanged(103);
    }

    @Bindable
    public boolean getShowCameraAlert() {
        return showCameraAlert;
    }

    public void setShowCameraAlert(boolean showCameraAlert) {
        this.showCameraAlert = showCameraAlert;
        notifyPropertyChanged(61);
    }

    @Bindable
    public int getSpeedLimitInKm() {
        return speedLimitInKm;
    }

    public void setSpeedLimitInKm(int speedLimitInKm) {
        this.speedLimitInKm = speedLimitInKm;
        notifyPropertyChanged(57);
    }

    @Bindable
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        notifyPropertyChanged(110);
    }

    @Bindable
    public Integer getShowBuyingPanel() {
        return showBuyingPanel;
    }

    /**
     * Takes a View visibility constant, such as VISIBLE or GONE, and boxes it into the Integer
     * field.
     */
    public void setShowBuyingPanel(int visibility) {
        this.showBuyingPanel = visibility;
        notifyPropertyChanged(1);
    }

    @Bindable
    public String getFormattedSpeed() {
        return formattedSpeed;
    }

    public void setFormattedSpeed(String formattedSpeed) {
        this.formattedSpeed = formattedSpeed;
        notifyPropertyChanged(19);
    }
}
