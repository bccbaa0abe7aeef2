/*
 * Contract between search screens and their host: opening, closing and clearing the search, back
 * handling, reading the current query, and reporting chosen places, suggestions or navigation
 * requests.
 */
package com.valsaren.android.regular.search.v2;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;

import java.util.List;

public interface SearchController
{
  void openSearch();

  void closeSearch();

  void clearAll();

  String getSearchQuery();

  void open(BaseSearchFragment baseSearchFragment);

  boolean onBackPressed();

  void onPoiItemsSelected(List<PoiItem> pois, int selectedIndex);

  void onSuggestionSelected(SuggestionSearchResponse.Suggestion suggestion);

  void onNavigateClicked(PoiItem poiItem);
}
