package com.valsaren.android.base.search.providers;

import android.os.AsyncTask;

import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.IDeviceEngine;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.SearchInputType;
import com.elnevia.javawrapper.Suggestion;
import com.elnevia.javawrapper.implementation.JNIDeviceEngine;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches three-word addresses with the elnevia engine on the device, focused on the request's
 * position, in the language the three-word helper was set up with.
 */
public class W3wSearch extends SearchProvider {

    private static final String DEFAULT_LANGUAGE = "en";

    @Override
    protected void performRequest(final SearchRequest request) {
        new AsyncW3wSearch(request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class AsyncW3wSearch extends AsyncTask<Void, Void, ArrayList<PoiItem>>
            implements SearchProvider.SearchCancelListener {
        private final SearchRequest mRequest;

        AsyncW3wSearch(SearchRequest request) {
            this.mRequest = request;
            this.mRequest.setCancelListener(this);
        }

        @Override
        protected ArrayList<PoiItem> doInBackground(Void... nothing) {
            ArrayList<PoiItem> poiItems = new ArrayList<>();
            String language = W3wSearchHelperProvider.isInitialized()
                    ? W3wSearchHelperProvider.getInstance().getCurrentLanguage() : DEFAULT_LANGUAGE;
            // The elnevia library holds one device engine; its wrapper is made with no address.
            IDeviceEngine engine = new JNIDeviceEngine(0);
            List<Suggestion> suggestions = engine.search(mRequest.getQuery(), language,
                    Optional.of(new Coordinates(mRequest.getLat(), mRequest.getLon())), SearchInputType.TEXT);
            if (suggestions != null) {
                for (Suggestion suggestion : suggestions) {
                    poiItems.add(PoiItemHelper.valueOf(new W3wPosition(suggestion.words, suggestion.coordinates), suggestion));
                }
            }
            return poiItems;
        }

        @Override
        protected void onPostExecute(ArrayList<PoiItem> poiItems) {
            if (isCancelled() || this.mRequest.isCanceled()) {
                return;
            }
            // The engine ranks the suggestions; that order is kept.
            this.mRequest.onCompleted(poiItems, false);
        }

        @Override
        public void onCancel() {
            cancel(false);
        }
    }
}
