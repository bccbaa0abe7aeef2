package com.valsaren.android.base.search.trip_advisor;

/**
 * The sort order the user picked in the TripAdvisor sort dialog.
 */
public interface SortTripAdvisorDialogListener {
    void onSortByRanking();

    void onSortByRating();

    void onSortByDistance();
}
