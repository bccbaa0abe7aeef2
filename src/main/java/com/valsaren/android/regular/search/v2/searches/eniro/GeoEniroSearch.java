/*
 * EniroSearch variant that changes only the search type it reports, ENIRO_GEO. Its two
 * constructors pass straight to EniroSearch, one with and one without a listener.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

public class GeoEniroSearch extends EniroSearch {
	public GeoEniroSearch() {
		super();
	}

	public GeoEniroSearch(SearchListener<PoiItem> searchListener) {
		super(searchListener);
	}

	@Override
	protected SearchType getSearchType() {
		return SearchType.ENIRO_GEO;
	}
}
