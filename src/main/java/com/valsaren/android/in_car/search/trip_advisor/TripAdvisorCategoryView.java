/*
 * Renders a category row holding a title and an icon. onCreateView looks up both child views in
 * the given view and stores them in fields that the overridden setters write to, so setTitle and
 * setIcon must not run before onCreateView has. Setters inherited from TripAdvisorBaseView stay
 * no-ops here.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;

public class TripAdvisorCategoryView extends TripAdvisorBaseView {

    private TextView mTitle;
    private ImageView mIcon;

    public TripAdvisorCategoryView(Context context) {
        super(context);
    }

    public TripAdvisorCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title);
        mIcon = (ImageView) view.findViewById(R.id.icon);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource id to text and reuses the String overload, so both paths
        // update the same TextView.
        setTitle(getResources().getString(title));
    }

    @Override
    public void setIcon(int drawable) {
        mIcon.setImageResource(drawable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_tripadvisor_category;
    }
}
