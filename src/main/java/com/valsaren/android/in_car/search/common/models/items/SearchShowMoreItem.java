/*
 * Row model tagged with a search type and the SHOW_MORE view type. bindView sets only the title,
 * taken from the Search_Common_ViewAllResults string resource.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.R;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.all_in_search.AllSearchView;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class SearchShowMoreItem extends BaseSearchElement {
    public SearchShowMoreItem(SearchType poiType) {
        this.mType = poiType;
        this.mViewType = AllSearchElementViewType.SHOW_MORE;
    }

    @Override
    public void bindView(AllSearchView view) {
        view.setTitle(view.getResources().getString(R.string.Search_Common_ViewAllResults));
    }
}
