/*
 * Row model for one TripAdvisor category: it holds a category type, a title string resource id and
 * an icon resource id. bindView resolves the title through the view's resources before setting the
 * text and the icon.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorBaseView;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorSearchElementViewType;

public class TripAdvisorCategoryItem extends TripAdvisorBaseItem {

    /**
     * The category type is set only in the constructor and has a getter but no setter, so it stays
     * fixed for the item's life.
     */
    private TripAdvisorSearchHolder.TripAdvisorTypes mType;
    private int mIconResId;
    private int mTitle;

    public TripAdvisorCategoryItem(TripAdvisorSearchHolder.TripAdvisorTypes type, int title, int iconResId) {
        this.mTitle = title;
        this.mIconResId = iconResId;
        this.mType = type;
    }

    @Override
    public void bindView(TripAdvisorBaseView view) {
        view.setTitle(view.getResources().getString(mTitle));
        view.setIcon(mIconResId);
    }

    @Override
    public TripAdvisorSearchElementViewType getViewType() {
        // Always CATEGORY, whatever the fields hold.
        return TripAdvisorSearchElementViewType.CATEGORY;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int mIconResId) {
        this.mIconResId = mIconResId;
    }

    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        this.mTitle = title;
    }

    public TripAdvisorSearchHolder.TripAdvisorTypes getType() {
        return mType;
    }
}
