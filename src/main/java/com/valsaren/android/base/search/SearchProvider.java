package com.valsaren.android.base.search;

import android.os.Handler;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for search providers
 * Subclasses should implement {@code performRequest(SearchRequest searchCallback)} method
 * performing actual search call.
 * Subclasses should notify listeners on method call with {@code searchCallback}
 * returned for given search request.
 *
 * Subclasses should not cancel search request on their own.
 * To cancel search use {@code {@link #cancelCurrentRequest()} or {@code {@link SearchRequest#cancel()}} methods.
 *
 * Clients should use {@link #startSearch(String, double, double, SearchCallback)} or
 * {@link #createRequest(String, double, double, SearchCallback)} followed by {@link
 * SearchRequest#start()}}  method to initiate actual requests by calling {@link
 * #performRequest(SearchRequest)} method that should be implemented by
 * subclasses.
 *
 * Next request made by {@link #startSearch(String, double, double, SearchCallback)} cancels
 * the current one made by the same method.
 * Any SearchRequest (that is no longer of interest) should be explicitly canceled with {@link
 * SearchRequest#cancel()}, even when {@code {@link #startSearch(String, double, double, SearchCallback)} is used}.
 *
 */
public abstract class SearchProvider {

    /**
     * One search run. It holds the query, location and callback, a cancel flag, and a one-second
     * debounce for partial results.
     */
    public class SearchRequest {

        private static final long DEBOUNCE_MS = 1000;

        /**
         * The cancel flag is atomic so other threads, such as AsyncRetrofitTask, can read
         * isCanceled without extra locking.
         */
        private final AtomicBoolean mSearchCanceled = new AtomicBoolean(false);

        private boolean mCompleted = false;

        private SearchCancelListener mCancelListener = null;

        private final String mQuery;
        private final double mLat;
        private final double mLon;
        private final SearchCallback mCallback;

        /**
         * The handler takes the looper of the thread that builds the request, so that thread needs
         * a looper, and debounced callbacks run there.
         */
        private final Handler handler = new Handler();
        private boolean isTaskActivated = false;

        private List<PoiItem> lastResults = new ArrayList<>();

        private SearchRequest(String query, double lat, double lon, SearchCallback callback) {
            this.mQuery = query;
            this.mLat = lat;
            this.mLon = lon;
            this.mCallback = callback;
        }

        public void setCancelListener(SearchCancelListener cancelListener) {
            this.mCancelListener = cancelListener;
        }

        /**
         * Cancel current request
         * NOTE: Search request is not thread safe. It should be accessed
         * on the same thread as it was executed.
         */
        public void cancel() {
            // Marks the request completed too, so isCompleted is true after a cancel as well as
            // after a normal finish.
            mSearchCanceled.set(true);
            mCompleted = true;

            if (mCancelListener != null) {
                mCancelListener.onCancel();
                // Cleared so the listener is called at most once.
                mCancelListener = null;
            }

            // Drops any pending debounced onItemAdded so nothing is sent after a cancel.
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Checks if current request is canceled
         * @return {@code true} if canceled, {@code false} otherwise
         */
        public boolean isCanceled() {
            return mSearchCanceled.get();
        }

        public boolean isCompleted() {
            return mCompleted;
        }

        public String getQuery() {
            return mQuery;
        }

        public double getLat() {
            return mLat;
        }

        public double getLon() {
            return mLon;
        }

        /**
         * Update current results, called by asynchronous call to search service
         * @param results temporary or current result set, that will not be final
         */
        public void onItemAdded(List<PoiItem> results) {
            // Only the newest list is kept. Updates arriving within 1000 ms share one callback
            // that sends the latest list. Example: updates at 0, 300 and 900 ms produce one
            // callback at 1000 ms with the 900 ms list.
            if (isCanceled() || isCompleted()) {
                return;
            }
            lastResults = results;
            if (!isTaskActivated) {
                handler.postDelayed(() -> {
                    // A copy is passed so the provider may keep changing its own list.
                    mCallback.onItemAdded(new ArrayList<>(lastResults));
                    isTaskActivated = false;
                }, DEBOUNCE_MS);
                isTaskActivated = true;
            }
        }

        /**
         * Called by search providing implementation if response was successful.
         * Current request is considered to be completed and appropriate listeners are notified
         * with given  {@code results <code>}
         * @param results List of PoiFeatures items, sorted here by distance to
         * {@code getLat()} and {@code getLon()}
         */
        public void onCompleted(List<PoiItem> results) {
            onCompleted(results, true);
        }

        /**
         * Called by search providing implementation if response was successful.
         * Current request is considered to be completed and appropriate listeners are notified
         * with given  {@code results <code>}
         * @param results List of PoiFeatures items
         * @param sort if response should be sorted using distance to {@code getLat()}
         * and {@code getLon()}
         */
        public void onCompleted(List<PoiItem> results, boolean sort) {
            // Drops the cancel listener so a cancel() after completion does not reach the finished
            // task.
            mCancelListener = null;
            mCompleted = true;

            // A cancelled request never calls onCompleted. The pending debounce is dropped first
            // so no stale partial list arrives after the final one.
            if (!isCanceled()) {
                if (sort) {
                    // The list is sorted in place, so the caller's list is changed.
                    PoiItemHelper.sortPoiItems(results, getLat(), getLon());
                }
                handler.removeCallbacksAndMessages(null);
                mCallback.onCompleted(results);
            }
        }

        /**
         * Calls method actually performing search. Results on given search
         * are listened by provided {@code SearchCallback}
         */
        public void start() {
            // Resets partial results so a restarted request does not send old items.
            lastResults = new ArrayList<>();
            performRequest(this);
        }

    }

    private SearchRequest mCurrentSearchRequest;

    /**
     * Create new search request, it won't be executed until start method will be called
     *
     * @param query    what to search
     * @param lat      current latitude
     * @param lon      current longitude
     * @param callback listener for any changes
     * @return search request created
     */
    public final SearchRequest createRequest(String query, double lat, double lon, SearchCallback callback) {
        return new SearchRequest(query, lat, lon, callback);
    }

    /**
     * Create new request from existing one
     *
     * @param fromRequest request to reuse settings from
     * @return search request created
     */
    public final SearchRequest createRequest(SearchRequest fromRequest) {
        // Copies the query, location and callback but none of the cancel or completion state, so
        // the new request can run again.
        return new SearchRequest(fromRequest.mQuery, fromRequest.mLat, fromRequest.mLon, fromRequest.mCallback);
    }

    /**
     * Start new immediate search, current one is canceled.
     *
     * To cancel search request on client side use {#link SearchRequest#cancel } method.
     *
     * @param query    what to search
     * @param lat      current latitude
     * @param lon      current longitude
     * @param callback listener for any changes
     * @return SearchRequest returned to the caller for further reference.
     */
    public final SearchRequest startSearch(String query, double lat, double lon, SearchCallback callback) {
        SearchRequest searchRequest = new SearchRequest(query, lat, lon, callback);

        // Only a request made by startSearch is tracked here; requests from createRequest are
        // never cancelled by this method.
        cancelCurrentRequest();

        mCurrentSearchRequest = searchRequest;
        mCurrentSearchRequest.start();

        return searchRequest;
    }

    public void cancelCurrentRequest() {

        // Before any startSearch call, nothing is tracked and nothing happens.
        if (mCurrentSearchRequest == null) {
            return;
        }

        mCurrentSearchRequest.cancel();
    }

    /**
     * Executes search request.
     *
     * @param request request to execute
     */
    protected abstract void performRequest(SearchRequest request);

    public static interface SearchCallback {

        public void onCompleted(List<PoiItem> results);

        public void onItemAdded(List<PoiItem> results);

    }

    public interface SearchCancelListener {
        public void onCancel();
    }

}
