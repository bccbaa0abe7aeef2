package com.gallevo.sdk.preferences;

import com.gallevo.sdk.data.DataPoint;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Efficiently iterate through all data points of a type
 */
public class DataPointIterator<T extends DataPoint> implements Iterator {

    private final DataStore dataStore;
    private final Class<T> dataType;
    private final long endTimestamp;
    private static final int tripPointFetchLimit = 2000;

    public List<T> batch;
    private int index = 0;

    /**
     * Skipped points are consumed here, so several calls in a row without next() stay cheap and
     * return the same answer; a skip may trigger a fetch of the next batch.
     */
    public boolean hasNext() {
        while(advanceBatch() && shouldSkip(this.batch.get(index))) index++;
        return advanceBatch();
    }

    /**
     * Overridable method to skip data points of type T
     * Determines which data points from batch are skipped during iteration
     * @param t data point to check
     * @return True if data point should be skipped, false otherwise
     */
    protected boolean shouldSkip(T t) {
        return false;
    }

    /**
     * Does not fetch or skip by itself; call hasNext() first or a point at a batch boundary raises
     * NoSuchElementException.
     */
    public T nextDatapoint() {
        if (index >= this.batch.size()) {
            throw new NoSuchElementException("No datapoint to iterate");
        }

        final T datapoint = this.batch.get(index);
        index++;
        return datapoint;
    }

    public void remove() {
        throw new UnsupportedOperationException("Remove not supported when iterating datastore");
    }

    public Object next() {
        return nextDatapoint();
    }

    /**
     * Lazily advance to the next batch of data points if necessary
     * @return True if next batch exists, false otherwise
     */
    private boolean advanceBatch() {
        /* Check to see if we need to fetch the next batch of data points.
         * We need more data if the current data index has reached the end
         * of the data points. Also, if the current batch of data was empty
         * we don't need to try fetching the next batch again. */
        if (this.batch == null) {
            return false;
        }

        // A fetch only happens once the batch is used up; an empty batch means the range is
        // exhausted and is never refetched.
        if (index == this.batch.size() && !this.batch.isEmpty()) {
            // Resumes one millisecond after the last returned point, e.g. last timestamp 5000
            // gives the next query start 5001, so points sharing that exact timestamp beyond the
            // fetch limit are not revisited.
            final long nextStartTimestamp =
                    this.batch.get(this.batch.size() - 1).timestamp + 1;
            // When the next start reaches endTimestamp the old batch is kept with index at its
            // size, so the method returns false.
            if (nextStartTimestamp < this.endTimestamp) {
                this.batch = this.dataStore.getDataPoints(
                        this.dataType, nextStartTimestamp, this.endTimestamp,
                        tripPointFetchLimit);
                index = 0;
            }
        }

        return index < this.batch.size();
    }

    public DataPointIterator(DataStore dataStore, Class<T> dataType,
                             long startTimestamp, long endTimestamp) {
        this.dataStore = dataStore;
        this.dataType = dataType;
        this.endTimestamp = endTimestamp;
        // The first batch is fetched eagerly; later batches hold at most tripPointFetchLimit
        // points each.
        this.batch = dataStore.getDataPoints(dataType, startTimestamp, endTimestamp, tripPointFetchLimit);
    }
}
