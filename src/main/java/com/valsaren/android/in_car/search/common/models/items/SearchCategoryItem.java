/*
 * Row model for a search category header: it stores a title resource id, an icon resource id, a
 * preformatted result count string and a searching flag. bindView copies them onto the view and
 * resolves the title through the view's resources.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.all_in_search.AllSearchView;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class SearchCategoryItem extends BaseSearchElement {
    private String mResultCount = "";
    private int mIcon;
    private boolean isSearching = false;

    public SearchCategoryItem(int title, String resultCount, int icon, SearchType type, boolean isSearching) {
        this.mTitle = title;
        this.mResultCount = resultCount;
        this.mIcon = icon;
        this.mType = type;
        // The view type is fixed to CATEGORY, so SpecificSearchAdapter gives rows of this item no
        // click listener.
        this.mViewType = AllSearchElementViewType.CATEGORY;
        this.isSearching = isSearching;
    }

    @Override
    public void bindView(AllSearchView view) {
        view.setTitle(view.getResources().getString(mTitle));
        view.setIcon(mIcon);
        view.setResultCount(mResultCount);
        // The searching flag is pushed only during a bind, so a later setIsSearching call shows
        // only once the row is bound again.
        view.setIsSearching(isSearching);
    }

    public void setIsSearching(boolean isSearching) {
        this.isSearching = isSearching;
    }

    public String getResultCount() {
        return mResultCount;
    }

    public void setResultCount(String result) {
        this.mResultCount = result;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        this.mIcon = icon;
    }
}
