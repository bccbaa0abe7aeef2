/*
 * Describes one settings page as a pair: the PreferenceBuilder that holds its preference items and
 * the ScreenFactory that produces the in-car menu fragment showing them.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.page;

import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;

public interface PreferencePage {
    PreferenceBuilder builder();

    ScreenFactory<InCarBaseMenuFragment> screenFactory();
}
