package com.rentanex.android.navmiiviews.fragments.in_car.settings.controller;

import android.content.SharedPreferences;

/**
 * Makes the screen (an in-car menu fragment or a dialog) that a settings row opens, over the
 * preferences the row's page works on.
 */
public interface ScreenFactory<T> {
    T createScreen(SharedPreferences preferences);
}
