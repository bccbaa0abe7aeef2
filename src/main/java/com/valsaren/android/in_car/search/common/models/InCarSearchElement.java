/*
 * A search-category row that shows a title, an optional icon, and either a result count or a
 * progress spinner. Views are bound in onCreateView, then filled either from XML attributes in
 * initAttrs or from a SearchHolder in refreshFromHolder. The setters dereference the bound views,
 * so onCreateView must have run before any of them is called. setSearching flips between the
 * spinner and the count so that only one of the two is visible.
 */
package com.valsaren.android.in_car.search.common.models;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;

public class InCarSearchElement extends BaseView {

    private TextView mTitle;
    private TextView mSearchResults;
    private ImageView mSearchIcon;
    private ProgressBar mProgress;

    /**
     * This constructor reads no XML attributes, so title, count and icon stay unset until a setter
     * or refreshFromHolder fills them.
     */
    public InCarSearchElement(Context context) {
        super(context);
    }

    public InCarSearchElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public InCarSearchElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public InCarSearchElement(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InCarSearchElement);
        // getResourceId falls back to 0 when the icon attribute is absent, which setSearchIcon
        // treats as no icon; the finally block recycles the TypedArray even if a setter throws.
        try {
            // Styleable indices: 0 = icon, 1 = result count, 2 = title
            setTitle(typedArray.getString(2));
            setSearchResults(typedArray.getString(1));
            setSearchIcon(typedArray.getResourceId(0, 0));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onCreateView(View view) {
        mTitle = view.findViewById(R.id.search_title);
        mSearchResults = view.findViewById(R.id.search_result_count);
        mSearchIcon = view.findViewById(R.id.search_icon);
        mProgress = view.findViewById(R.id.searching_progress);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSearchResults(String resultCount) {
        mSearchResults.setText(resultCount);
    }

    public void setSearchResults(int resultCount) {
        setSearchResults(String.valueOf(resultCount));
    }

    public void setSearchIcon(int icon) {
        // A resource id of 0 means no icon, so the view is taken out of the layout with GONE
        // instead of showing an empty image.
        if (icon == 0) {
            mSearchIcon.setVisibility(GONE);
        } else {
            mSearchIcon.setVisibility(VISIBLE);
            mSearchIcon.setImageResource(icon);
        }
    }

    public void setSearching(boolean isSearching) {
        if (isSearching) {
            mProgress.setVisibility(VISIBLE);
            mSearchResults.setVisibility(GONE);
        } else {
            mProgress.setVisibility(GONE);
            mSearchResults.setVisibility(VISIBLE);
        }
    }

    public void refreshFromHolder(SearchHolder holder) {
        setSearching(holder.isSearching());
        // getSearchName is a string resource id, resolved here against this view's resources.
        setTitle(getResources().getString(holder.getSearchName()));
        setSearchIcon(holder.getDefaultSearchIcon());
        setSearchResults(holder.getResultCount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_search_element;
    }
}
