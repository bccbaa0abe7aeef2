/*
 * Runs a Retrofit call off the main thread, converts the response body to PoiItems, sorts them,
 * and hands them to a SearchProvider.SearchRequest. The task registers itself as the request's
 * cancel listener, so cancelling the request also cancels the task. Missing connectivity, an
 * IOException or an empty body each produce an empty list, which is still reported as a completed
 * search.
 */
package com.valsaren.android.base.search;

import android.os.AsyncTask;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RetrofitRequest {
    public static <T extends SearchResponse> void performRetrofitRequest(SearchProvider.SearchRequest request, Call<T> call) {
        performRetrofitRequest(request, call, null);
    }

    public static <T extends SearchResponse> void performRetrofitRequest(SearchProvider.SearchRequest request, Call<T> call, Comparator<PoiItem> sortComparator) {
        // THREAD_POOL_EXECUTOR lets several provider calls run in parallel instead of queuing
        // behind each other on AsyncTask's serial default executor.
        new AsyncRetrofitTask<>(request, call, sortComparator).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private final static class AsyncRetrofitTask<T extends SearchResponse> extends AsyncTask<Void, Void, ArrayList<PoiItem>> implements SearchProvider.SearchCancelListener {
        private final SearchProvider.SearchRequest mRequest;
        private final Call<T> mCall;
        private final Comparator<PoiItem> mComparator;

        public AsyncRetrofitTask(SearchProvider.SearchRequest request, Call<T> call, Comparator<PoiItem> sortComparator) {
            this.mRequest = request;
            this.mCall = call;
            this.mComparator = sortComparator;

            // A later cancel() on the request calls onCancel below and stops delivery of this
            // task's result.
            mRequest.setCancelListener(this);
        }

        @Override
        protected ArrayList<PoiItem> doInBackground(Void... voids) {
            // An empty list here still reaches onCompleted, so the caller sees the search finish
            // with no items.
            if (!ConnectivityHelper.getInstance().getHasConnection()) {
                return new ArrayList<>();
            }

            Response<T> response = null;

            try {
                response = mCall.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response == null)
                return new ArrayList<>();

            T responseModel = response.body();

            if (responseModel == null)
                return new ArrayList<>();

            ArrayList<PoiItem> aceoResults = responseModel.toPoiItems();

            // A supplied comparator wins. Otherwise items are ordered by distance to the request's
            // coordinates.
            if (mComparator != null) {
                PoiItemHelper.sortPoiItems(aceoResults, mComparator);
            } else {
                PoiItemHelper.sortPoiItems(aceoResults, mRequest.getLat(), mRequest.getLon());
            }

            return aceoResults;
        }

        @Override
        protected void onPostExecute(ArrayList<PoiItem> poiItems) {
            // onPostExecute runs on the main thread. The result is dropped if either the task or
            // its request was cancelled while the call ran.
            if (!isCancelled()) {
                if (!mRequest.isCanceled()) {
                    // Passes sort=false because the list was already ordered in doInBackground.
                    mRequest.onCompleted(poiItems, false);
                }
            }
        }

        @Override
        public void onCancel() {
            // cancel(false) does not interrupt a blocking execute(), but AsyncTask then calls
            // onCancelled instead of onPostExecute, so the result is discarded.
            cancel(false);
        }
    }

}
