/*
 * Runs a one-shot detail lookup against the Eniro service off the main thread and reports the
 * single parsed response to listeners. performSearch checks and advances the SearchData loading
 * state, then starts a task. The task's background step calls the subclass's getResponse, and its
 * main-thread step stores the body and fires the notifications. Subclasses supply only the request
 * call and the search type.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import android.os.AsyncTask;

import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchService;

import java.io.IOException;
import java.util.Collections;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseDetailSearch<DetailResponse> extends BaseSearch<DetailResponse> {
    public BaseDetailSearch() {
    }

    public BaseDetailSearch(SearchListener<DetailResponse> listener) {
        super(listener);
    }

    @Override
    protected void performSearch(SearchData<DetailResponse> searchData) {
        // Only a READY search starts. Setting LOADING right after means a repeated call does
        // nothing, whether the request is still in flight or has already finished.
        if (searchData.getLoadingState() != LoadingState.READY)
            return;

        searchData.setLoadingState(LoadingState.LOADING);
        // A fresh task is made for each search, so the Retrofit service cached below is built
        // again for every search.
        new BaseDetailAsyncSearchTask(searchData).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called on the background thread, so it must run the request synchronously. It may throw
     * IOException, which the task logs and treats as no result.
     */
    protected abstract Response<DetailResponse> getResponse(EniroSearchService eniroSearchService,
                                                            SearchData<DetailResponse> searchData) throws IOException;

    private class BaseDetailAsyncSearchTask extends AsyncTask<Void, Void, DetailResponse> {
        private final SearchData<DetailResponse> searchData;
        private EniroSearchService searchService;

        BaseDetailAsyncSearchTask(SearchData<DetailResponse> searchData) {
            this.searchData = searchData;
        }

        @Override
        protected DetailResponse doInBackground(Void... voids) {
            // With no connection the request is skipped and the search completes with an empty
            // result.
            if (!ConnectivityHelper.getInstance().getHasConnection())
                return null;

            Response<DetailResponse> response = null;
            try {
                response = getResponse(getEniroSearchService(), searchData);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Response.body() is null for an unsuccessful HTTP status, so such errors also end as
            // a null result.
            if (response == null)
                return null;
            else
                return response.body();
        }

        @Override
        protected void onPostExecute(DetailResponse result) {
            // A search cancelled while the request ran gets no state change and no callbacks.
            if (searchData.isCancelled())
                return;

            // The result is cleared and marked LOADED_ALL even when the body is null. Listeners
            // therefore still get completion callbacks, with an empty list in that case, and a
            // detail search never pages.
            searchData.getResult().clear();
            searchData.setLoadingState(LoadingState.LOADED_ALL);

            if (result != null) {
                searchData.getResult().add(result);
                notifyItemsAdded(Collections.singletonList(result));
            }

            // Callbacks fire in this order: items added (only with a result), then completed, then
            // all loaded.
            notifySearchCompleted(searchData.getResult());
            notifyAllItemsLoaded();
        }

        private EniroSearchService getEniroSearchService() {
            if (searchService == null) {
                // The base URL comes from the system property valsaren.eniro.url, falling back to
                // the public API host. Gson maps JSON bodies into the response types.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("valsaren.eniro.url", "https://api.eniro.com"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                searchService = retrofit.create(EniroSearchService.class);
            }

            return searchService;
        }
    }
}
