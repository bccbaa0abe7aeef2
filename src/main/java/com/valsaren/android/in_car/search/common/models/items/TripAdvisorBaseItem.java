/*
 * Common type for rows of the TripAdvisor list: each subclass reports its own view type and fills
 * a TripAdvisorBaseView in bindView.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorBaseView;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorSearchElementViewType;

public abstract class TripAdvisorBaseItem {
    public abstract void bindView(TripAdvisorBaseView view);

    public abstract TripAdvisorSearchElementViewType getViewType();
}
