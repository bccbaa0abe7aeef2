/*
 * Behaves exactly like EniroSearch except for its search type: ENIRO_COMPANY is not ENIRO, so each
 * request carries the "yp" index.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

public class CompanyEniroSearch extends EniroSearch {
    public CompanyEniroSearch() {
    }

    public CompanyEniroSearch(SearchListener<PoiItem> searchListener) {
        super(searchListener);
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.ENIRO_COMPANY;
    }
}
