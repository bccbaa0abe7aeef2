package com.valsaren.android.in_car.search.common;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for RecyclerView adapters that read a Cursor. Each position's row is converted once by
 * onConvertData and cached by position until the cursor is swapped. getItemCount and getItemId
 * return 0 unless a cursor is set and marked valid, and item ids come from the named id column.
 * changeCursor swaps in the new cursor and closes the old one, while swapCursor hands the old one
 * back to the caller.
 */
public abstract class InCarCursorAdapter<VH extends RecyclerView.ViewHolder, RT> extends SearchPagedGridAdapter<VH> implements View.OnClickListener {

    private boolean mDataValid;
    private Cursor mCursor;
    private int mRowIdColumn;
    private DataSetObserver mDataSetObserver;
    private String mIdColumnName = "_id";

    /**
     * Cache keyed by adapter position. It is only cleared by swapCursor, so positions stay valid
     * for as long as one cursor is in place.
     */
    private HashMap<Integer, RT> mCacheItems = new HashMap<>();

    public InCarCursorAdapter(String idColumnName) {
        super();
        mIdColumnName = idColumnName;
    }

    public InCarCursorAdapter() {
        this("_id");
    }

    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getItemCount() {
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Reads the id column of the row at this position. It gives 0 when there is no valid cursor or
     * the move fails.
     */
    @Override
    public long getItemId(int position) {
        if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIdColumn);
        } else {
            return 0;
        }
    }

    /**
     * Any argument is ignored and stable ids are always turned on, relying on getItemId.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    public abstract void onBindViewHolder(VH holder, RT item);

    /**
     * A null from getItem means the cursor could not reach that position, and this is reported as
     * IllegalStateException rather than binding an empty row.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);

        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        RT item = getItem(position);

        if (item != null) {
            onBindViewHolder(holder, item);
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
    }

    /**
     * Returns the cached item if there is one. Otherwise it moves the cursor, converts the row and
     * caches the result, and it returns null only when the move fails.
     */
    public RT getItem(int position) {
        RT item = mCacheItems.get(position);

        if (item == null) {
            if (mCursor.moveToPosition(position)) {
                item = onConvertData(mCursor);
                if (item == null) {
                    throw new IllegalStateException("convert cursor to item failed for position " + position);
                }

                mCacheItems.put(position, item);
            } else {
                // move cursor failed
                return null;
            }
        }

        return item;
    }

    public abstract RT onConvertData(Cursor cursor);

    /**
     * Because swapCursor returns null when the same cursor is passed again, that cursor is not
     * closed here.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Hands back the previous cursor without closing it. Passing the current cursor again changes
     * nothing and returns null. Passing null marks the data invalid, so getItemCount becomes 0.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }


        mCacheItems.clear();

        Cursor oldCursor = mCursor;
        if (oldCursor != null && mDataSetObserver != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;

        if (mCursor != null) {
            if (mDataSetObserver != null) {
                mCursor.registerDataSetObserver(mDataSetObserver);
            }
            mRowIdColumn = newCursor.getColumnIndexOrThrow(mIdColumnName);
            mDataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            mRowIdColumn = -1;
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }


    /**
     * Only finds items already converted and cached, and matches them by reference, not by equals.
     * It returns -1 for anything else.
     */
    public int getPosition(RT item) {
        for (Map.Entry<Integer, RT> entry : mCacheItems.entrySet()) {
            if (entry.getValue() == item) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
