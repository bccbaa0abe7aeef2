/*
 * Lists the kinds of preference rows. Each constant builds its matching PreferenceView subclass
 * and carries a fixed integer id.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools;

import android.content.Context;

import com.rentanex.android.navmiiviews.views.in_car.preferences.CategoryPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.CheckBoxPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.ItemPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.SeekBarPreferenceView;

public enum PreferenceViewType {

    ITEM(0) {
        @Override
        public PreferenceView createView(Context context) {
            return new ItemPreferenceView(context);
        }
    },
    SEEK_BAR(1) {
        @Override
        public PreferenceView createView(Context context) {
            return new SeekBarPreferenceView(context);
        }
    },
    CATEGORY(2) {
        @Override
        public PreferenceView createView(Context context) {
            return new CategoryPreferenceView(context);
        }
    },
    CHECK_BOX(3) {
        @Override
        public PreferenceView createView(Context context) {
            return new CheckBoxPreferenceView(context);
        }
    };
    /**
     * The ids are given explicitly (0 to 3), so toInt stays stable if the constants are reordered,
     * unlike ordinal().
     */
    private int id;

    PreferenceViewType(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }

    /**
     * Abstract, so the compiler makes every constant, including any new one, supply its own view
     * factory.
     */
    public abstract PreferenceView createView(Context context);
}
