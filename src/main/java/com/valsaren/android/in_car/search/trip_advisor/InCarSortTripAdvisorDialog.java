/*
 * Shows a sort-choice dialog with distance, rating and ranking buttons and reports the choice to a
 * SortTripAdvisorDialogListener set through setListener. onCreateView inflates the layout named by
 * getLayoutId and routes every button's clicks to onClick. onClick maps the clicked id to one
 * listener callback and then dismisses the dialog. The fragment is retained across configuration
 * changes, so its listener field survives, while onDestroyView keeps the retained dialog from
 * sending a dismiss message.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.search.trip_advisor.SortTripAdvisorDialogListener;

public class InCarSortTripAdvisorDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = InCarSortTripAdvisorDialog.class.getSimpleName();

    private SortTripAdvisorDialogListener mListener;

    public static InCarSortTripAdvisorDialog newInstance() {
        return new InCarSortTripAdvisorDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        View buttonDistance = view.findViewById(getDistanceId());
        View buttonRating = view.findViewById(getRatingId());
        View buttonRanking = view.findViewById(getRankingId());
        View buttonCancel = view.findViewById(getCancelId());

        buttonDistance.setOnClickListener(this);
        buttonRating.setOnClickListener(this);
        buttonRanking.setOnClickListener(this);

        // The cancel button may be absent from the layout; when present, its clicks reach onClick,
        // match no case, and only dismiss the dialog.
        if (buttonCancel != null)
            buttonCancel.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and the listener stored in mListener, alive when the
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();

        // A retained dialog must not send its dismiss message when only its view is destroyed
        if ((dialog != null) && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each sort button fires its callback before the shared dismiss below; a click from any
        // other view id only dismisses.
        switch (v.getId()) {
            case R.id.distance_button:
                notifyOnDistanceButtonClicked();
                break;

            case R.id.ranking_button:
                notifyOnRankingButtonClicked();
                break;

            case R.id.rating_button:
                notifyOnSortByRating();
                break;
        }

        dismiss();
    }

    private void notifyOnRankingButtonClicked() {
        // Each notifier does nothing when no listener was set, so a click before setListener still
        // closes the dialog.
        if (mListener != null) mListener.onSortByRanking();
    }

    private void notifyOnSortByRating() {
        if (mListener != null) mListener.onSortByRating();
    }

    private void notifyOnDistanceButtonClicked() {
        if (mListener != null) mListener.onSortByDistance();
    }

    public void setListener(SortTripAdvisorDialogListener listener) {
        mListener = listener;
    }

    /*
        Resources
     */

    public int getCancelId() {
        return R.id.close_button;
    }

    public int getDistanceId() {
        return R.id.distance_button;
    }

    public int getLayoutId() {
        return R.layout.dialog_sort_tripadvisor;
    }

    public int getRankingId() {
        return R.id.ranking_button;
    }

    public int getRatingId() {
        return R.id.rating_button;
    }
}
