/*
 * Header row of a search category, showing its title, icon and result count, with a progress bar
 * in place of the count while the search runs. onCreateView finds the widgets in the view passed
 * to it, and every setter uses those fields, so it must have run before any setter is called.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.android.R;

public class AllSearchCategoryView extends AllSearchView {

    private TextView mTitle;
    private TextView mResultCount;
    private ImageView mIconView;
    private ProgressBar mProgress;

    public AllSearchCategoryView(Context context) {
        super(context);
    }

    public AllSearchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllSearchCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllSearchCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mTitle = view.findViewById(R.id.title);
        mResultCount = view.findViewById(R.id.result_count);
        mIconView = view.findViewById(R.id.icon);
        mProgress = view.findViewById(R.id.progress);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Resolves a string resource id and delegates to setTitle(String).
     */
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setIcon(int iconId) {
        mIconView.setImageResource(iconId);
    }

    @Override
    public void setResultCount(String resultCount) {
        mResultCount.setText(resultCount);
    }

    @Override
    public void setIsSearching(boolean isSearching) {
        // Exactly one of the progress bar and the count is visible at a time; GONE also frees the
        // hidden widget's space, so the two can share one spot in the layout.
        if (isSearching) {
            mProgress.setVisibility(VISIBLE);
            mResultCount.setVisibility(GONE);
        } else {
            mProgress.setVisibility(GONE);
            mResultCount.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_allsearch_category;
    }
}
