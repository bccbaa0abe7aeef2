/*
 * In-car form of the reset Share My Ride dialog. It gives the base dialog its layout, its yes and
 * no button ids and its remember-choice checkbox id, and newInstance sets the preferences it works
 * on. When the timer of the no ProgressButton runs out, the dialog reports the same answer as
 * tapping no, through notifyClicked(false).
 */
package com.valsaren.android.in_car.share_my_ride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.share_my_ride.ResetShareMyRideDialogFragment;

public class InCarResetShareMyRideDialogFragment extends ResetShareMyRideDialogFragment {

    private ProgressButton mNoButton;

    public static InCarResetShareMyRideDialogFragment newInstance(MainSharedPreferences preferences) {
        InCarResetShareMyRideDialogFragment f = new InCarResetShareMyRideDialogFragment();
        f.mMainSharedPreferences = preferences;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view; in that case there is no no button to wire, and the
        // null is passed on.
        if (view == null) {
            return null;
        }
        mNoButton = (ProgressButton) view.findViewById(getNoButtonId());
        mNoButton.setOnProgressButtonTimerFinishedListener(() -> notifyClicked(false));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the timer callback so it cannot notify after detach, if onCreateView
        // produced a button.
        if (mNoButton != null) {
            mNoButton.setOnProgressButtonTimerFinishedListener(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_in_car_reset_share_my_ride;
    }

    @Override
    public int getYesButtonId() {
        return R.id.yes;
    }

    @Override
    public int getNoButtonId() {
        return R.id.no;
    }

    @Override
    public int getRememberCheckBoxId() {
        return R.id.remember_my_choice;
    }
}
