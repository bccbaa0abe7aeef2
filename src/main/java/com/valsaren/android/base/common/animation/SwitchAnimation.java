/*
 * Declares how callers start or cancel an animation on a settable target view, optionally with a
 * Runnable.
 */
package com.valsaren.android.base.common.animation;

import android.view.View;

public interface SwitchAnimation {
    void cancel();

    void start();

    void start(Runnable onEnd);

    void setCallback(Runnable callback);

    void setTargetView(View targetView);
}
