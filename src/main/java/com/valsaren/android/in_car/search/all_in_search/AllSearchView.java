/*
 * Common base of the three row views, giving every setter an empty default so a row element can
 * call any of them on whatever view it is bound to; subclasses override only the ones their layout
 * shows.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public abstract class AllSearchView extends BaseView {

    public AllSearchView(Context context) {
        super(context);
    }

    public AllSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * On a subclass that does not override a setter, calls to it are ignored.
     */
    public void setTitle(String title) {}

    public void setResultCount(String resultCount) {}

    public void setIsSearching(boolean isSearching) {}

    public void setHint(String hint) {}

    public void setIcon(int iconId) {}

    public void setDistance(String distance) {}
}
