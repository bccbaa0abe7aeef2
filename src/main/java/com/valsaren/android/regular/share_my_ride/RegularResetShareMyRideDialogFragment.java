/*
 * Regular-mode variant of the reset share-my-ride dialog, which only supplies the base class with
 * a layout and the ids of its yes button, its no button and its remember-choice checkbox.
 */
package com.valsaren.android.regular.share_my_ride;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.valsaren.android.R;
import com.valsaren.android.base.share_my_ride.ResetShareMyRideDialogFragment;

public class RegularResetShareMyRideDialogFragment extends ResetShareMyRideDialogFragment {

    public static RegularResetShareMyRideDialogFragment newInstance(MainSharedPreferences mainSharedPreferences) {
        // Factory: the preferences are stored in the base-class field before the fragment is
        // returned.
        final RegularResetShareMyRideDialogFragment fragment = new RegularResetShareMyRideDialogFragment();
        fragment.mMainSharedPreferences = mainSharedPreferences;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Each id returned below must exist in this layout.
        return R.layout.regular_dialog_reset_share_my_ride;
    }

    @Override
    public int getNoButtonId() {
        return R.id.no;
    }

    @Override
    public int getRememberCheckBoxId() {
        return R.id.remember_my_choice;
    }

    @Override
    public int getYesButtonId() {
        return R.id.yes;
    }
}
