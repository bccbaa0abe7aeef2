package com.valsaren.android.regular.search.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.regular.search.SearchId;

/**
 * The TripAdvisor screen of the regular search: its three categories (hotels, restaurants, things
 * to do), each of which opens the category's results.
 */
public class TripAdvisorSearchFragment extends BaseSearchFragment {

    private static final SearchId[] CATEGORIES = {
            SearchId.TRIPADVISOR_HOTELS, SearchId.TRIPADVISOR_RESTAURANTS, SearchId.TRIPADVISOR_TODO};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        Toolbar toolbar = new Toolbar(getActivity());
        toolbar.setBackgroundColor(0xFF37474F);
        toolbar.setTitle(SearchId.getSearcherNameRes(SearchId.TRIPADVISOR));
        toolbar.setTitleTextColor(0xFFFFFFFF);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initToolbar(toolbar);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final SearchId category : CATEGORIES) {
            TextView row = new TextView(getActivity());
            row.setText(SearchId.getSearcherNameRes(category));
            row.setTextSize(18);
            row.setTextColor(0xFF212121);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> onSectionSelected(category));
            root.addView(row);
        }
        return root;
    }

    @Override
    protected boolean isCommonSearchDialog() {
        return false;
    }

    @Override
    protected void onRequestFocus() {
    }

    @Override
    protected void onClearFocus() {
    }
}
