/*
 * Searches saved favourites matching the request's query in an AsyncTask on the shared thread
 * pool. It turns each match into a PoiItem flagged as a favourite and reports the list on the main
 * thread unless the request or task was cancelled.
 */
package com.valsaren.android.base.search.providers;

import android.os.AsyncTask;

import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;
import java.util.List;

public class FavouriteSearch extends SearchProvider {

    public FavouriteSearch() {
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        new AsyncFavouriteSearch(request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class AsyncFavouriteSearch extends AsyncTask<Void, Void, ArrayList<PoiItem>>
            implements SearchProvider.SearchCancelListener {

        private final SearchRequest mRequest;

        public AsyncFavouriteSearch(SearchRequest request) {
            this.mRequest = request;
            // Registered at construction, so cancelling the request also cancels this task, even
            // before it runs.
            this.mRequest.setCancelListener(this);
        }

        @Override
        protected ArrayList<PoiItem> doInBackground(Void... nothing) {
            // Database query on the background thread. A null result becomes an empty list rather
            // than an error.
            List<Favorite> favouriteList =
                    DBPoiItem.findNotSpecial(this.mRequest.getQuery(), TableForeignHolder.favourites());

            if (favouriteList == null)
                return new ArrayList<>();

            ArrayList<PoiItem> poiItems = new ArrayList<>();

            for (Favorite entry : favouriteList) {
                PoiItem poiItem = PoiItemHelper.valueOf(entry);
                // Every returned item is flagged as a favourite, whatever valueOf set.
                poiItem.favourite = true;

                poiItems.add(poiItem);
            }
            return poiItems;
        }

        @Override
        protected void onPostExecute(ArrayList<PoiItem> poiItems) {
            // When either side was cancelled, no completion is reported to the request.
            if (isCancelled() || this.mRequest.isCanceled())
                return;

            this.mRequest.onCompleted(poiItems, false);
        }

        @Override
        public void onCancel() {
            // cancel(false) lets a running database query finish; its result is then dropped in
            // onPostExecute.
            cancel(false);
        }
    }
}
