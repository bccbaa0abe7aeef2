/*
 * Declares what each search tab must supply: its type, a search lifecycle of starting, stopping
 * and checking, access to the current results, the strings and drawables for its labels and icons,
 * whether empty queries are allowed, and the grid adapter that shows results. Adapter building can
 * be handed to an AdapterCreator, whose default builds an AllSearchAdapter.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.in_car.search.all_in_search.AllSearchAdapter;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchHelper;
import com.valsaren.android.in_car.search.common.models.SearchType;

import java.util.List;

import evtavo.ValsarenControl;

public interface SearchHolder {
    /**
     * Takes the same parameters as createAdapter below, so a holder can delegate adapter building
     * to a creator.
     */
    interface AdapterCreator {
        SearchPagedGridAdapter createAdapter(ValsarenControl.MapCoord searchPosition,
                                             ValsarenControl.MapCoord currentPosition,
                                             AllSearchElementViewType[] viewTypes,
                                             SearchHelper searchHelper);
    }

    /**
     * Passes all four arguments to AllSearchAdapter in the same order. As an interface field it is
     * public, static and final, so every holder shares this one instance.
     */
    AdapterCreator DEFAULT_ADAPTER_CREATOR = new AdapterCreator() {
        @Override
        public SearchPagedGridAdapter createAdapter(ValsarenControl.MapCoord searchPosition,
                                                    ValsarenControl.MapCoord currentPosition,
                                                    AllSearchElementViewType[] viewTypes,
                                                    SearchHelper searchHelper) {
            return new AllSearchAdapter(searchPosition, currentPosition, viewTypes, searchHelper);
        }
    };

    SearchType getSearchType();

    /**
     * Lat and lon are handed on to the search provider along with the query; the listener gets
     * the results.
     */
    void startSearch(String query, double lat, double lon, final SearchProvider.SearchCallback listener);

    void stopSearch();

    boolean isSearching();

    List<PoiItem> getResults();

    void setResults(List<PoiItem> poiItems);

    PoiItem getItem(int position);

    int getResultCount();

    int getPosition(PoiItem poiItem);

    /**
     * The designer picks the icon for each result. The holders here return either a category-based
     * resource or a fixed drawable.
     */
    SearchResultDesigner getDesigner();

    /**
     * These three return Integer resource ids, so the type allows null, whereas the icon getters
     * below return int.
     */
    Integer getHintStringRes();

    Integer getPlaceholderStringRes();

    Integer getGreetingStringRes();

    int getDefaultSearchIcon();

    int getPlaceholderIcon();

    int getSearchIcon();

    int getSearchName();

    boolean supportEmptySearch();

    SearchPagedGridAdapter createAdapter(ValsarenControl.MapCoord searchPosition,
                                         ValsarenControl.MapCoord currentPosition,
                                         AllSearchElementViewType[] viewTypes,
                                         SearchHelper searchHelper);

    @Deprecated
    void setSearching(boolean newSearching);

    int MINIMUM_RESULT_COUNT = 13;
}
