/*
 * Asks whether to use toll roads, with yes and no ProgressButtons; the no button also answers on
 * its own when its timer finishes. Every answer goes through notifyClicked. If the remember box is
 * ticked, notifyClicked writes the RememberTollRoadChoice setting, then calls the listener once,
 * clears it and dismisses. The preferences and the optional content come in through newInstance
 * and are kept only in fields.
 */
package com.valsaren.android.in_car.hud.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class TollRoadsDialogFragment extends DialogFragment implements ContentHolder {
    public static final String TAG = TollRoadsDialogFragment.class.getSimpleName();

    /**
     * Null when the one-argument newInstance is used; getContent then returns null.
     */
    private RouteFreeTollRoadsContent content;

    /**
     * Kept as a field so onDetach can remove its timer callback.
     */
    ProgressButton mNoButton;
    private CheckBox mCheckBox;
    private MainSharedPreferences mMainSharedPreferences;

    private OnTollRoadsClickedListener mListener;

    public static TollRoadsDialogFragment newInstance(MainSharedPreferences mainSharedPreferences) {
        TollRoadsDialogFragment tollRoadsDialogFragment = new TollRoadsDialogFragment();
        tollRoadsDialogFragment.mMainSharedPreferences = mainSharedPreferences;
        return tollRoadsDialogFragment;
    }

    public static TollRoadsDialogFragment newInstance(RouteFreeTollRoadsContent content, MainSharedPreferences mainSharedPreferences) {
        TollRoadsDialogFragment tollRoadsDialogFragment = new TollRoadsDialogFragment();

        tollRoadsDialogFragment.mMainSharedPreferences = mainSharedPreferences;
        tollRoadsDialogFragment.content = content;

        return tollRoadsDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View alertView = inflater.inflate(R.layout.dialog_in_car_offer_toll_roads, container, false);
        String tollRoadsInfoText = getResources().getString(R.string.InCar_AvoidTollRoadsDialog_Title);
        // Turns each blank-line break in the title into a single space, for example "A\n\nB"
        // becomes "A B".
        tollRoadsInfoText = tollRoadsInfoText.replace("\n\n", " ");
        TextView tollRoadsInfoTextView = (TextView) alertView.findViewById(R.id.toll_roads_info);
        tollRoadsInfoTextView.setText(tollRoadsInfoText);

        ProgressButton yesButton = (ProgressButton) alertView.findViewById(R.id.yes);
        mNoButton = (ProgressButton) alertView.findViewById(R.id.no);
        // When the no button's timer runs out, it counts as a no answer.
        mNoButton.setOnProgressButtonTimerFinishedListener(() -> {
            notifyClicked(false);
        });
        mNoButton.setOnClickListener(v -> {
            notifyClicked(false);
        });
        yesButton.setOnClickListener(v -> {
            notifyClicked(true);
        });

        mCheckBox = (CheckBox) alertView.findViewById(R.id.remember_my_choice);

        return alertView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the timer callback, so a timer that finishes after detach no longer reaches
        // notifyClicked.
        if (mNoButton != null) {
            mNoButton.setOnProgressButtonTimerFinishedListener(null);
        }
    }

    public void setOnTollRoadsClickedListener(OnTollRoadsClickedListener listener) {
        mListener = listener;
    }

    private void notifyClicked(boolean isPositive) {
        // With no listener nothing happens: no setting is saved and nothing is dismissed. The
        // listener is cleared after the first answer, so later clicks or a late timer are ignored.
        if (mListener == null) return;

        // Writes false under the RememberTollRoadChoice key only when the box is ticked and
        // preferences were supplied. mCheckBox must already exist, so this relies on onCreateView
        // having run.
        if (mCheckBox.isChecked() && mMainSharedPreferences != null) {
            mMainSharedPreferences.edit()
                    .putBoolean(SettingsKeys.RememberTollRoadChoice.key(), false)
                    .apply();
        }

        if (isPositive) {
            // Both listener callbacks receive null as their argument.
            mListener.onTollRoadsPositiveClicked(null);
        } else {
            mListener.onTollRoadsNegativeClicked(null);
        }

        // Clearing the listener before dismissing makes the answer one-shot.
        setOnTollRoadsClickedListener(null);
        dismiss();
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }
}
