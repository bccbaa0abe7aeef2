/*
 * Base for holders whose results come from a database Cursor rather than a SearchProvider.
 * startSearch runs the subclass's find on a background AsyncTask. On completion the cursor becomes
 * the current result, and the callback gets a small PoiItem snapshot built with getDataConverter.
 * The full cursor goes to the DatabaseSearchAdapter once createAdapter has made one. Only the most
 * recent task may deliver results, because starting or stopping a search cancels the previous
 * task. The searching flag is driven by the task rather than by setSearching.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.common.DatabaseSearchAdapter;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.models.SearchHelper;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public abstract class CursorSearchHolder implements SearchHolder {

    private Cursor mResultCursor;
    private AsyncCursorSearch mTask;
    private boolean mSearching = false;
    private DatabaseSearchAdapter mAdapter;
    /**
     * A single list that every getResults call rebuilds, so any list returned earlier changes
     * along with it.
     */
    private ArrayList<PoiItem> mResultItems = new ArrayList<>();

    @Override
    public final ArrayList<PoiItem> getResults() {

        mResultItems.clear();
        if (mResultCursor == null) return mResultItems;

        // Only the first 13 rows are converted. For a 40-row cursor this returns 13 items while
        // getResultCount reports 40. A 5-row cursor stops early, when moveToPosition fails at row
        // 5.
        int allCount = 13;

        for (int count = 0; count < allCount; count++) {

            if (!mResultCursor.moveToPosition(count)) break;

            PoiItem item = getDataConverter().toData(mResultCursor);
            mResultItems.add(item);
        }

        return mResultItems;
    }

    @Override
    public PoiItem getItem(int position) {
        //If search just started still use mResultItems
        if (mAdapter == null) {
            if (mResultItems == null || mResultItems.size() <= position) return null;

            return mResultItems.get(position);
        }

        // Once an adapter exists, it serves positions from the whole cursor rather than from the
        // snapshot.
        return mAdapter.getItem(position);
    }

    @Override
    public int getPosition(PoiItem poiItem) {
        //If search just started still use mResultItems
        if (mResultItems != null && mResultItems.contains(poiItem)) {
            return mResultItems.indexOf(poiItem);
        }

        if (mAdapter == null) return 0;
        return mAdapter.getPosition(poiItem);
    }

    protected abstract Cursor find(String searchQuery);

    public abstract DatabaseSearchAdapter.DataConverter getDataConverter();

    @Override
    public final int getResultCount() {

        // Counts every row in the cursor, not just the converted snapshot.
        return (mResultCursor == null) ? 0 : mResultCursor.getCount();
    }

    @Override
    public final boolean isSearching() {
        return mSearching;
    }

    @Override
    public final void setSearching(boolean searching) {
        // do nothing
    }

    @Override
    public void setResults(List<PoiItem> results) {
        //do nothing
    }

    @Override
    public final void startSearch(String query, double lat, double lon, SearchProvider.SearchCallback callback) {

        if (mTask != null) {

            // Cancelling the old task keeps its late result out of onCompleted; that task's cursor
            // is closed in onCancelled instead.
            mTask.onCancel();
            mTask = null;
        }

        mTask = new AsyncCursorSearch(query, callback);
        mSearching = true;
        mTask.execute();
    }

    @Override
    public void stopSearch() {

        mSearching = false;
        if (mTask != null) {
            mTask.onCancel();
            mTask = null;
        }
    }

    private void onCompleted(AsyncCursorSearch task, Cursor cursor, SearchProvider.SearchCallback callback) {

        mSearching = false;
        // Keeps the previous cursor so it can be closed when no adapter has taken it over.
        Cursor oldCursor = mResultCursor;
        mResultCursor = cursor;
        // The callback receives the shared mResultItems list, rebuilt from the new cursor.
        callback.onCompleted(getResults());
        mTask = null;

        if (mResultCursor != null && mAdapter != null) {
            mAdapter.changeCursor(mResultCursor);
        } else if (mAdapter == null && oldCursor != null && oldCursor != cursor) {
            oldCursor.close();
        }

    }

    @Override
    public final SearchPagedGridAdapter createAdapter(ValsarenControl.MapCoord searchPosition, ValsarenControl.MapCoord currentPosition, AllSearchElementViewType[] types, SearchHelper searchHelper) {

        mAdapter = new DatabaseSearchAdapter(searchPosition, currentPosition, getDesigner(), getDataConverter(), getSearchType());

        if (mResultCursor != null) {
            mAdapter.changeCursor(mResultCursor);
        }

        return mAdapter;
    }

    private class AsyncCursorSearch extends AsyncTask<Void, Void, Cursor> implements SearchProvider.SearchCancelListener {

        private final SearchProvider.SearchCallback mCallback;
        private final String mQuery;

        public AsyncCursorSearch(String query, SearchProvider.SearchCallback callback) {

            mCallback = callback;
            mQuery = query;
        }

        @Override
        public void onCancel() {
            // false lets a running query finish; its result is closed in onCancelled.
            cancel(false);
        }

        @Override
        protected Cursor doInBackground(Void... params) {

            // Runs on a background thread, so find must not touch the UI.
            return find(mQuery);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {

            // After cancel, AsyncTask routes the result to onCancelled; this check is a second
            // guard against delivering a stale cursor.
            if (isCancelled()) return;

            onCompleted(this, cursor, mCallback);
        }

        @Override
        protected void onCancelled(Cursor cursor) {

            if (cursor != null) cursor.close();
        }
    }
}
