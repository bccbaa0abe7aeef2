package com.valsaren.android.base.share_my_ride;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

/**
 * Asks, when the route changes while the ride is shared, whether to stop sharing (Yes) or to go on
 * sharing the new route (No). With "remember my choice" the answer is kept and the question is not
 * asked again. Subclasses give the layout and the ids of its buttons.
 */
public abstract class ResetShareMyRideDialogFragment extends DialogFragment {

    /**
     * Stored answers of {@link SettingsKeys#ResetShareMyRideState}: -1 ask, 0 keep, 1 reset.
     */
    private static final int STATE_KEEP_SHARING = 0;
    private static final int STATE_RESET_SHARING = 1;

    public interface OnResetShareMyRideClickedListener {
        void onResetShareMyRidePositiveClicked();

        void onResetShareMyRideNegativeClicked();
    }

    protected MainSharedPreferences mMainSharedPreferences;
    private OnResetShareMyRideClickedListener mListener;
    private CheckBox mRememberCheckBox;

    public abstract int getLayoutId();

    public abstract int getYesButtonId();

    public abstract int getNoButtonId();

    public abstract int getRememberCheckBoxId();

    public void setListener(OnResetShareMyRideClickedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mRememberCheckBox = (CheckBox) view.findViewById(getRememberCheckBoxId());
        view.findViewById(getYesButtonId()).setOnClickListener(v -> notifyClicked(true));
        view.findViewById(getNoButtonId()).setOnClickListener(v -> notifyClicked(false));
        return view;
    }

    /**
     * Keeps the answer when asked to, tells the listener and closes the dialog.
     */
    protected void notifyClicked(boolean reset) {
        if (mRememberCheckBox != null && mRememberCheckBox.isChecked() && mMainSharedPreferences != null) {
            mMainSharedPreferences.edit()
                    .putInt(SettingsKeys.ResetShareMyRideState.key(), reset ? STATE_RESET_SHARING : STATE_KEEP_SHARING)
                    .apply();
        }
        if (mListener != null) {
            if (reset) {
                mListener.onResetShareMyRidePositiveClicked();
            } else {
                mListener.onResetShareMyRideNegativeClicked();
            }
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
