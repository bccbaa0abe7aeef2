/*
 * Identifies a one-degree latitude/longitude cell and holds its downloaded GIS bytes with fetch
 * and update times. GisGridFetchTask fills the data and timestamps and reports through
 * FetchCallback, and equality and hashing use only the two cell coordinates.
 */
package com.gallevo.sdk.data.gis;

import android.content.Context;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.Clock;

public final class GisGrid {

    public final long gridLat;

    public final long gridLong;

    public long fetchTimestamp;

    public long updateTimestamp;

    public byte[] data;

    public Context context;

    public interface FetchCallback {
        void onFetchComplete(boolean status);
    }

    /**
     * Timestamps stay 0 and data stays null until a fetch fills them.
     */
    public GisGrid(Context context, GPS gps) {
        this.context = context;
        // Floor, not truncation, so negative coordinates land in the right cell: latitude 37.7
        // gives 37 and longitude -122.4 gives -123.
        this.gridLat = (long)Math.floor(gps.latitude);
        this.gridLong = (long)Math.floor(gps.longitude);
    }

    /**
     * Used for stored grids: fetchTimestamp takes the given time, while updateTimestamp is set to
     * now.
     */
    public GisGrid(long gridLat, long gridLong, long timestamp, byte[] data) {
        this.gridLat = gridLat;
        this.gridLong = gridLong;
        this.fetchTimestamp = timestamp;
        this.updateTimestamp = Clock.getTimestamp();
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GisGrid gisGrid = (GisGrid) o;

        if (gridLat != gisGrid.gridLat) return false;
        return gridLong == gisGrid.gridLong;
    }

    @Override
    public int hashCode() {
        int result = (int) (gridLat ^ (gridLat >>> 32));
        result = 31 * result + (int) (gridLong ^ (gridLong >>> 32));
        return result;
    }

    @Override
    public String toString () {
        return "GisGrid{gridLat=" + gridLat + ", gridLong=" + gridLong + "}";
    }

}
