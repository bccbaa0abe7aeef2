/*
 * Builds autocomplete suggestions for a query by combining one locally stored past query with hits
 * fetched from a remote suggestion endpoint. performSearch moves the shared SearchData from READY
 * to LOADING. An AsyncTask then does the database scan and a blocking HTTP call off the main
 * thread. onPostExecute runs on the main thread: it publishes the list, decides whether more pages
 * remain, and copies the list into the SearchData result. A call made while the state is not READY
 * is ignored, so overlapping loads are never started.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.suggestion;

import android.os.AsyncTask;

import com.activeandroid.query.Select;
import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;
import com.valsaren.android.base.common.utils.StringUtils;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.SearchQuery;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuggestionSearch extends BaseSearch<SuggestionSearchResponse.Suggestion> {

    /**
     * Page size requested from the remote endpoint, and used to decide whether a full page came
     * back.
     */
    private static final int COUNT = 10;
    /**
     * Upper bound on stored queries scanned for a local match; only the 50 most recently updated
     * rows are read.
     */
    private static final int MAX_COUNT = 50;

    public SuggestionSearch(SearchListener<SuggestionSearchResponse.Suggestion> listener) {
        super(listener);
    }

    @Override
    protected void performSearch(SearchData<SuggestionSearchResponse.Suggestion> searchData) {
        // Only a READY search may start a load; in any other state the call returns without doing
        // anything.
        if (searchData.getLoadingState() != LoadingState.READY)
            return;

        searchData.setLoadingState(LoadingState.LOADING);

        new AsyncTask<Void, Void, List<SuggestionSearchResponse.Suggestion>>() {
            // Built lazily by getSuggestionService and kept only for this task, since every
            // performSearch creates a new task.
            private SuggestionService searchService;

            @Override
            protected List<SuggestionSearchResponse.Suggestion> doInBackground(Void... params) {
                List<SuggestionSearchResponse.Suggestion> result = new ArrayList<>();

                // Reads stored queries newest first, so the first match in the loop is the most
                // recent one.
                final List<SearchQuery> searchQueries = new Select()
                        .from(SearchQuery.class)
                        .orderBy("dateUpdated DESC")
                        .limit(MAX_COUNT)
                        .execute();

                if (searchQueries != null) {
                    for (SearchQuery searchQuery : searchQueries) {
                        // Case-insensitive substring match of each stored query against the
                        // current query text.
                        if (StringUtils.containsIgnoreCase(searchQuery.query, searchData.getSearchParams().getQuery())) {
                            SuggestionSearchResponse.Suggestion suggestion = new SuggestionSearchResponse.Suggestion();
                            suggestion.name = searchQuery.query;
                            suggestion.type = SearchType.DB_SUGGEST;
                            result.add(suggestion);

                            // Only the most recent matching query is suggested
                            break;
                        }
                    }
                }

                // Without a connection, no request is made and the result holds at most the one
                // local suggestion.
                if (!ConnectivityHelper.getInstance().getHasConnection())
                    return result;

                SearchParams searchParams = searchData.getSearchParams();
                Response<SuggestionSearchResponse> response = null;
                try {
                    // Blocking call on the background thread; num_hits is the page size, and the
                    // location is sent as xcoord=lon, ycoord=lat.
                    response = getSuggestionService()
                            .searchSuggestion(
                                    searchParams.getQuery(),
                                    searchData.getPageSize(),
                                    "AndroidNav2",
                                    "YOUR_ENIRO_API_KEY",
                                    searchData.getSearchParams().getCountry(),
                                    searchData.getSearchParams().getLocation().lon,
                                    searchData.getSearchParams().getLocation().lat)
                            .execute();
                } catch (IOException e) {
                    // A network failure leaves response null, so only the local suggestion is
                    // returned.
                    e.printStackTrace();
                }

                if (response == null)
                    return result;

                SuggestionSearchResponse body = response.body();
                // An unsuccessful response or an empty list yields a null body or list, and
                // nothing is added.
                if (body != null && body.suggestions != null)
                    result.addAll(body.suggestions);

                return result;
            }

            @Override
            protected void onPostExecute(List<SuggestionSearchResponse.Suggestion> result) {
                // If the search was cancelled while the task ran, the result is dropped without
                // notifying listeners or changing state.
                if (searchData.isCancelled()) {
                    return;
                }

                notifySearchCompleted(result);

                // A full page means more may exist, so the state returns to READY for another
                // load; a shorter list marks LOADED_ALL. The local suggestion counts toward the
                // size: with page size 10, one stored match plus 9 remote hits gives 10 and keeps
                // READY.
                if (result.size() == searchData.getPageSize()) {
                    searchData.setLoadingState(LoadingState.READY);
                } else {
                    searchData.setLoadingState(LoadingState.LOADED_ALL);
                    notifyAllItemsLoaded();
                }

                // The result list is replaced rather than appended to, so after each load it holds
                // only that load's suggestions.
                searchData.getResult().clear();
                searchData.getResult().addAll(result);
            }

            private SuggestionService getSuggestionService() {
                if (searchService == null) {
                    // The base URL can be overridden through a system property, and Gson maps the
                    // JSON body into SuggestionSearchResponse.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("valsaren.eniro.url", "https://api.eniro.com"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    searchService = retrofit.create(SuggestionService.class);
                }
                return searchService;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.SUGGEST;
    }

    @Override
    protected int getPageSize() {
        return COUNT;
    }
}
