/*
 * Gives every search row view no-op setters for icon, title, hint, distance, rating image, price
 * level and review count, so any item can call any of them on any row. TripAdvisorCategoryView and
 * TripAdvisorItemView override just the setters their layouts display.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public abstract class TripAdvisorBaseView extends BaseView {

    public TripAdvisorBaseView(Context context) {
        super(context);
    }

    public TripAdvisorBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIcon(int icon){}
    public void setTitle(String text){}
    public void setTitle(int text){}
    public void setHint(String text){}
    public void setDistance(String text){}
    public void setRatingImage(String image){}
    public void setPriceLevel(String text){ }
    public void setTravelerReviewsCount(int count){}
}
