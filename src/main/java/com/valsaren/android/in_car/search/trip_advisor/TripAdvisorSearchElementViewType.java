/*
 * Lists the two row kinds the TripAdvisor search grid uses, giving each a fixed number used as the
 * RecyclerView view type and a factory that builds its row view.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.content.Context;

public enum TripAdvisorSearchElementViewType {
    ITEM(0) {
        @Override
        public TripAdvisorBaseView createView(Context context) {
            return new TripAdvisorItemView(context);
        }
    },CATEGORY(1) {
        @Override
        public TripAdvisorBaseView createView(Context context) {
            return new TripAdvisorCategoryView(context) {
            };
        }
    },
    ;

    private int id;

    TripAdvisorSearchElementViewType(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }

    public abstract TripAdvisorBaseView createView(Context context);
}
