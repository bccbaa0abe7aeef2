package com.rentanex.android.navmiiviews.fragments.in_car.settings;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the in-car lists: rows that show or hide fade and the rows below slide, while a
 * row whose content changes is rebound in place (its own views animate the change, as a switch
 * does), so it does not blink.
 */
public class PreferenceItemAnimator extends DefaultItemAnimator {

    public PreferenceItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
