/*
 * Requests geo details for the query and country held in the search params, using the base class's
 * background flow, and parses the body into GeoDetailResponse.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchService;

import java.io.IOException;

import retrofit2.Response;

public class GeoDetailSearch extends BaseDetailSearch<GeoDetailResponse> {
    public GeoDetailSearch() {
    }

    public GeoDetailSearch(SearchListener<GeoDetailResponse> listener) {
        super(listener);
    }

    @Override
    protected Response<GeoDetailResponse> getResponse(EniroSearchService eniroSearchService,
                                                      SearchData<GeoDetailResponse> searchData) throws IOException {
        // execute() blocks until the response arrives; the base class calls this from its
        // background task. The arguments are the query, two fixed strings and the country.
        return eniroSearchService.searchDetailsGeo(searchData.getSearchParams().getQuery(),
                "YOUR_ENIRO_PROFILE", "YOUR_ENIRO_API_KEY",
                searchData.getSearchParams().getCountry()).execute();
    }

    @Override
    protected SearchType getSearchType() {
        // Marks this search as the geo details type.
        return SearchType.ENIRO_GEO_DETAILS;
    }
}
