/*
 * Contract for a fade-out then fade-in switch on a target view, with an optional end callback,
 * start and cancel.
 */
package com.rentanex.android.navmiiviews.views.animation;

import android.view.View;

public interface SwitchAnimation {

    public void setCallback(Runnable animationEndCallback);

    public void setTargetView(View targetView);

    public void start();

    public void start(Runnable animationEndCallback);

    public void cancel();

}
