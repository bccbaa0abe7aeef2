/*
 * Queries the remote search service through Retrofit, fetching one page per performSearch call,
 * and turns the JSON response into PoiItems. The work runs on AsyncTask's thread pool.
 * doInBackground builds and executes the request, and returns an empty list when there is no
 * connection, an I/O failure or no body. onPostExecute, on the main thread, appends the page to
 * the search data and decides whether more pages remain. Static helpers map SearchType values to
 * the service's index strings "yp", "wp" and "geo" and back, and read a result list's type from
 * its first item.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;
import com.valsaren.android.regular.common.Bounds;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EniroSearch extends BaseSearch<PoiItem> {

    /**
     * Page size returned by getPageSize for this class and its subclasses.
     */
    public static final int BASE_PAGE_SIZE = 20;
    /**
     * Created on the first request and reused by later requests of the same instance.
     */
    private EniroSearchService searchService;

    public EniroSearch() {
    }

    public EniroSearch(SearchListener<PoiItem> searchListener) {
        super(searchListener);
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.ENIRO;
    }

    @Override
    protected void performSearch(final SearchData<PoiItem> searchData) {
        if (searchData.getLoadingState() != LoadingState.READY) {
            return;
        }

        searchData.setLoadingState(LoadingState.LOADING);
        // THREAD_POOL_EXECUTOR lets requests from several searches run in parallel instead of
        // queueing on AsyncTask's serial executor.
        new AsyncTask<Void, PoiItem, List<PoiItem>>() {
            @Override
            protected List<PoiItem> doInBackground(Void... voids) {

                List<PoiItem> result = new ArrayList<>();
                if (!ConnectivityHelper.getInstance().getHasConnection()) {
                    return result;
                }

                Response<EniroSearchResponse> response = null;
                SearchParams searchParams = searchData.getSearchParams();
                ValsarenControl.MapCoord location = searchParams.getLocation();

                try {
                    Bounds bounds = searchParams.getBounds();
                    // Plain ENIRO sends no index, and subclasses send their own index string.
                    // longitude goes to xcoord and latitude to ycoord, with 0,0 when there is no
                    // location. Missing bounds leave the four corner values null, and Retrofit
                    // omits them from the URL. The offset is the count already loaded, so the
                    // second page of 20 starts at 20.
                    Call<EniroSearchResponse> responseCall =
                            getEniroSearchService().search(
                                    searchParams.getQuery(),
                                    getSearchType().equals(SearchType.ENIRO) ? null : searchTypeToDisplayIndex(getSearchType()),
                                    location != null ? location.lon : 0d,
                                    location != null ? location.lat : 0d,
                                    searchData.getSearchParams().getCountry(),
                                    EniroConstants.DEFAULT_PROFILE,
                                    EniroConstants.DEFAULT_KEY,
                                    EniroConstants.DEFAULT_VID,
                                    EniroConstants.DEFAULT_RS_ID,
                                    searchData.getLoadedCount(),
                                    searchData.getPageSize(),
                                    bounds == null ? null : String.valueOf(bounds.startX),
                                    bounds == null ? null : String.valueOf(bounds.startY),
                                    bounds == null ? null : String.valueOf(bounds.endX),
                                    bounds == null ? null : String.valueOf(bounds.endY));
                    response = responseCall.execute();
                } catch (IOException e) {
                    // An I/O failure leaves response null, so the search ends with an empty page
                    // rather than an error.
                    e.printStackTrace();
                }

                if (response == null) {
                    return result;
                }

                // body() is null for an unsuccessful HTTP status, which also yields an empty page.
                EniroSearchResponse responseBody = response.body();
                if (responseBody == null) {
                    return result;
                }

                result = responseBody.toPoiItems();
                return result;
            }

            @Override
            protected void onPostExecute(List<PoiItem> poiItems) {
                // A search cancelled while its request ran throws the page away and notifies no
                // one.
                if (!searchData.isCancelled()) {
                    searchData.getResult().addAll(poiItems);

                    // A short page ends paging. With a page size of 20, a page of 20 items returns
                    // to READY so the next call fetches offset 20, while 7 or 0 items mark
                    // LOADED_ALL.
                    if (poiItems.size() != searchData.getPageSize() || poiItems.size() == 0) {
                        searchData.setLoadingState(LoadingState.LOADED_ALL);
                        notifyAllItemsLoaded();
                    } else {
                        searchData.setLoadingState(LoadingState.READY);
                    }

                    notifyItemsAdded(poiItems);
                    notifySearchCompleted(searchData.getResult());
                }
            }

            private EniroSearchService getEniroSearchService() {
                if (searchService == null) {
                    // If the system property "valsaren.eniro.url" is set, it replaces BASE_URL;
                    // this is read only when the service is first created.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("valsaren.eniro.url", EniroConstants.BASE_URL))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    searchService = retrofit.create(EniroSearchService.class);
                }

                return searchService;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * ENIRO and any other unlisted type map to null, which leaves the index parameter off the
     * request.
     */
    public static String searchTypeToDisplayIndex(SearchType searchType) {
        switch (searchType) {
            case ENIRO_COMPANY:
                return "yp";
            case ENIRO_PEOPLE:
                return "wp";
            case ENIRO_GEO:
                return "geo";
            default:
                return null;
        }
    }

    /**
     * Inverse of searchTypeToDisplayIndex; a null, empty or unknown string gives null.
     */
    public static SearchType displayIndexToSearchType(String index) {
        if (TextUtils.isEmpty(index)) {
            return null;
        }

        switch (index) {
            case "yp":
                return SearchType.ENIRO_COMPANY;
            case "wp":
                return SearchType.ENIRO_PEOPLE;
            case "geo":
                return SearchType.ENIRO_GEO;
            default:
                return null;
        }
    }

    /**
     * The type comes from the first item alone. An empty list, or a first item with no eniroData
     * or no type, gives null.
     */
    public static SearchType getSearchTypeFromResults(List<PoiItem> results) {
        if (results.isEmpty()) {
            return null;
        }

        PoiItem poiItem = results.get(0);
        PoiItem.EniroData eniroData = poiItem.eniroData;
        if (eniroData == null || eniroData.type == null) {
            return null;
        }

        switch (eniroData.type) {
            case COMPANY:
                return SearchType.ENIRO_COMPANY;
            case PEOPLE:
                return SearchType.ENIRO_PEOPLE;
            case GEO:
                return SearchType.ENIRO_GEO;
            default:
                return null;
        }
    }

    @Override
    protected int getPageSize() {
        return BASE_PAGE_SIZE;
    }
}
