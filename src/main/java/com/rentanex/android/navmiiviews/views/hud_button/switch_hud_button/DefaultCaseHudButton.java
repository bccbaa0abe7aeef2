/*
 * Stores one background resource for a case. A zero resource is ignored on update, so the value
 * passed to the constructor stays until a non-zero one arrives.
 */
package com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button;

public class DefaultCaseHudButton extends CaseHudButton {
    private int mBackgroundDrawableRes;

    public DefaultCaseHudButton(int backgroundDrawableRes) {
        mBackgroundDrawableRes = backgroundDrawableRes;
    }

    @Override
    public int getBackgroundResource() {
        return mBackgroundDrawableRes;
    }

    @Override
    public void setBackgroundResource(int backgroundDrawableRes) {
        // Zero is treated as "no resource": the stored value is kept, so a case never loses its
        // background through a later zero.
        if (backgroundDrawableRes == 0) {
            return;
        }
        mBackgroundDrawableRes = backgroundDrawableRes;
    }
}
