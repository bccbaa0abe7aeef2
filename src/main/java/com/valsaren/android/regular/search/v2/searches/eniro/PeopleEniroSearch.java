/*
 * EniroSearch variant whose only change is reporting ENIRO_PEOPLE as its search type. Both
 * constructors hand off to EniroSearch, with or without a listener.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

public class PeopleEniroSearch extends EniroSearch {
	public PeopleEniroSearch() {
		super();
	}

	public PeopleEniroSearch(SearchListener<PoiItem> searchListener) {
		super(searchListener);
	}

	@Override
	protected SearchType getSearchType() {
		return SearchType.ENIRO_PEOPLE;
	}
}
