/*
 * Show-more row of a category, with a single title widget found by onCreateView in the view passed
 * to it; setTitle must not be called before onCreateView has run.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;

public class AllSearchShowMoreView extends AllSearchView {

    private TextView mTitle;

    public AllSearchShowMoreView(Context context) {
        super(context);
    }

    public AllSearchShowMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllSearchShowMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllSearchShowMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mTitle = view.findViewById(R.id.title);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Resolves a string resource and delegates to setTitle(String); the other setters inherited
     * from AllSearchView stay no-ops.
     */
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_allsearch_show_more;
    }
}
