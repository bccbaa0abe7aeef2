/*
 * Holds the in-memory list behind the first screen and loads it off the main thread. updateItems
 * starts GetSearchQueriesTask, which reads the newest search queries, then favourites, then
 * recents from the database, up to five of each. Its onPostExecute returns the combined list
 * through the callback field to setItems, which replaces the list and notifies every listener.
 * deleteItem works the other way round: it removes the entry and notifies listeners first, then
 * deletes the stored record in a background DeleteSearchQueryTask. Listeners sit in a
 * CopyOnWriteArrayList, so one can be added or removed during a notification loop without a
 * ConcurrentModificationException.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.RecentsHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.RecentPoiItem;
import com.valsaren.android.regular.search.v2.SearchQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class RecentSearchQueriesController
{
    private final CopyOnWriteArrayList<Listener> listeners;
    /**
     * Kept in a field because the task holds only a WeakReference to it. While the controller is
     * alive, the callback therefore stays reachable until the task finishes.
     */
    private final GetSearchQueriesTask.Callback callback = (results) -> setItems(results);
    private final List<FirstScreenItem> items;

    RecentSearchQueriesController()
    {
        this.listeners = new CopyOnWriteArrayList<>();
        this.items = new ArrayList<>();
    }

    void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    void removeListener(Listener listener)
    {
        listeners.remove(listener);
    }


    int getItemCount()
    {
        return items.size();
    }

    FirstScreenItem getItemAt(int position)
    {
        // Follows ArrayList rules: a position outside 0..size-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    void updateItems()
    {
        // Each call starts a new task on the shared thread pool, so several loads can overlap and
        // whichever finishes last decides the list.
        new GetSearchQueriesTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void deleteItem(int position)
    {
        // Listeners receive the index the item had before removal, which is what RecyclerView's
        // notifyItemRemoved expects.
        FirstScreenItem firstScreenItem = items.remove(position);
        notifyItemRemoved(position);
        // The database deletion runs after the list has already changed and reports no result
        // back.
        new DeleteSearchQueryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, firstScreenItem);
    }

    private void setItems(List<FirstScreenItem> results)
    {
        // The whole list is replaced, not merged, and listeners then get a single dataset-changed
        // event.
        items.clear();
        items.addAll(results);
        notifyDatasetChanged();
    }

    private void notifyDatasetChanged()
    {
        for (Listener listener : listeners)
        {
            listener.onDatasetChanged();
        }
    }

    private void notifyItemRemoved(int position)
    {
        for (Listener listener : listeners)
        {
            listener.onItemRemoved(position);
        }
    }

    interface Listener
    {
        void onDatasetChanged();
        void onItemRemoved(int position);
    }

    private static class GetSearchQueriesTask extends AsyncTask<Void, Void, List<FirstScreenItem>>
    {
        /**
         * The cap applies to each category separately, so a load yields at most 15 entries, in the
         * order queries, favourites, recents.
         */
        private static final int MAX_ITEMS_PER_CATEGORY = 5;

        private final WeakReference<Callback> callbackWeakReference;

        GetSearchQueriesTask(Callback callback)
        {
            this.callbackWeakReference = new WeakReference<>(callback);
        }

        @Override
        protected List<FirstScreenItem> doInBackground(Void... params)
        {
            // Sorts newest first, so the limit keeps the five most recently updated queries.
            From from = new Select().from(SearchQuery.class).orderBy("dateUpdated" + " DESC");
            List<SearchQuery> searchQueries = from.limit(MAX_ITEMS_PER_CATEGORY).execute();

            // Item types: 0 - search query, 1 - recent item, 2 - favourite item
            List<FirstScreenItem> items = new ArrayList<>();
            for (SearchQuery searchQuery : searchQueries)
            {
                // Null rows and empty queries are skipped after the limit, so fewer than five may
                // appear.
                if (searchQuery != null && !TextUtils.isEmpty(searchQuery.query))
                    items.add(new FirstScreenItem(FirstScreenItem.TYPE_SEARCH_QUERY, null, searchQuery.query));
            }

            List<Favorite> favouriteList = DBPoiItem.findNotSpecial("", TableForeignHolder.favourites());
            if (favouriteList != null)
            {
                // Clamps the count to the list size; eight favourites give 5, three give 3.
                int max_number_of_favourites = favouriteList.size() > MAX_ITEMS_PER_CATEGORY ? MAX_ITEMS_PER_CATEGORY : favouriteList.size();
                favouriteList = favouriteList.subList(0, max_number_of_favourites);
                for (Favorite favouriteItem : favouriteList)
                {
                    PoiItem poiItem = PoiItemHelper.valueOf(favouriteItem);
                    // The flag is set on each converted item so later consumers of the PoiItem see
                    // it as a favourite.
                    poiItem.favourite = true;
                    items.add(new FirstScreenItem(FirstScreenItem.TYPE_FAVOURITE, poiItem, null));

                }
            }

            List<Recent> recentList = DBPoiItem.findNotSpecial("", TableForeignHolder.recents());
            if (recentList != null)
            {
                int max_number_of_recents = recentList.size() > MAX_ITEMS_PER_CATEGORY ? MAX_ITEMS_PER_CATEGORY : recentList.size();
                // The cap is taken before the address filter below, so if two of the first five
                // recents lack an address, only three are shown even when more exist.
                recentList = recentList.subList(0, max_number_of_recents);
                for (Recent recentItem : recentList)
                {
                    if (recentItem.address != null && recentItem.address.adminHierarchy != null)
                    {
                        RecentPoiItem poiItem = PoiItemHelper.valueOfRecent(recentItem);
                        items.add(new FirstScreenItem(FirstScreenItem.TYPE_RECENT, poiItem, null));
                    }
                }
            }

            return items;
        }

        @Override
        protected void onPostExecute(List<FirstScreenItem> results)
        {
            // If the callback has been collected, the results are dropped silently.
            Callback callback = callbackWeakReference.get();
            if (callback != null) callback.onRequestFinished(results);
        }

        interface Callback
        {
            void onRequestFinished(List<FirstScreenItem> results);
        }
    }

    private static class DeleteSearchQueryTask extends AsyncTask<FirstScreenItem, Void, Void>
    {
        @Override
        protected Void doInBackground(FirstScreenItem... firstScreenItems)
        {
            // Only the first item passed is handled; any further items are ignored.
            if (firstScreenItems.length > 0)
            {
                switch (firstScreenItems[0].type)
                {
                    case FirstScreenItem.TYPE_FAVOURITE:
                    {
                        FavouritesHelper.removePoiItemFromFavourites(firstScreenItems[0].poiItem);
                        break;
                    }

                    case FirstScreenItem.TYPE_SEARCH_QUERY:
                    {
                        // Deletes every stored row whose query text matches, not only one.
                        if (firstScreenItems[0].query != null)
                        {
                            new Delete().from(SearchQuery.class)
                                    .where("query = ?", firstScreenItems[0].query)
                                    .execute();
                        }
                        break;
                    }

                    case FirstScreenItem.TYPE_RECENT:
                    {
                        RecentsHelper.deleteRecent(firstScreenItems[0].poiItem, null);
                        break;
                    }
                }
            }

            return null;
        }
    }
}
