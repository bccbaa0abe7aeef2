package com.valsaren.android.base.search.providers;

import android.os.AsyncTask;

import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the recently visited places in the database on a background thread, newest first.
 */
public class RecentPlacesSearch extends SearchProvider {

    @Override
    protected void performRequest(final SearchRequest request) {
        new AsyncRecentSearch(request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class AsyncRecentSearch extends AsyncTask<Void, Void, ArrayList<PoiItem>>
            implements SearchProvider.SearchCancelListener {
        private final SearchRequest mRequest;

        AsyncRecentSearch(SearchRequest request) {
            this.mRequest = request;
            this.mRequest.setCancelListener(this);
        }

        @Override
        protected ArrayList<PoiItem> doInBackground(Void... nothing) {
            List<Recent> recents = DBPoiItem.find(this.mRequest.getQuery(), Recent.TABLE_INFO);
            ArrayList<PoiItem> poiItems = new ArrayList<>();
            if (recents != null) {
                for (Recent recent : recents) {
                    poiItems.add(PoiItemHelper.valueOf(recent));
                }
            }
            return poiItems;
        }

        @Override
        protected void onPostExecute(ArrayList<PoiItem> poiItems) {
            if (isCancelled() || this.mRequest.isCanceled()) {
                return;
            }
            // Kept in the database order (newest first) rather than sorted by distance.
            this.mRequest.onCompleted(poiItems, false);
        }

        @Override
        public void onCancel() {
            cancel(false);
        }
    }
}
