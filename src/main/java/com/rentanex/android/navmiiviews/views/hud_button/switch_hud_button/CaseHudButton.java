/*
 * Per-case state for a switchable HUD button: each instance takes its own id from
 * HudButton.createId() when constructed, and subclasses decide how the background resource is
 * stored.
 */
package com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button;

import com.rentanex.android.navmiiviews.views.hud_button.HudButton;

public abstract class CaseHudButton {
    protected long mIdButton = HudButton.createId();

    public long getIdButton() {
        return mIdButton;
    }

    public abstract void setBackgroundResource(int backgroundDrawableRes);

    public abstract int getBackgroundResource();
}
