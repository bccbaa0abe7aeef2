/*
 * Holds a ride-tracking session: its end mode, end date, end locations and a started flag that can
 * carry a pending value. Setting an end date or end locations first clears the earlier data, so
 * only one mode's fields are filled. clear also resets the started state.
 */
package com.valsaren.android.base.share_my_ride;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import evtavo.ValsarenControl;

public class TrackingData implements Cloneable {

    /**
     * Keeps a confirmed value and a pending futureValue. getValue returns the pending one while an
     * update is in flight, and getCurrentValue always returns the confirmed one.
     */
    public static class StartedState {
        private boolean futureValue;
        private boolean value;
        private boolean isUpdating;

        private long lastUpdateTime;

        public void setValue(boolean value) {
            isUpdating = false;

            lastUpdateTime = Calendar.getInstance().getTimeInMillis();

            this.value = value;
        }
        public void setFutureValue(boolean futureValue) {
            isUpdating = true;
            this.futureValue = futureValue;
        }

        /**
         * Drops the pending value without touching the confirmed value or its timestamp.
         */
        public void resetUpdating() {
            isUpdating = false;
            futureValue = false;
        }

        public boolean getCurrentValue() {
            return value;
        }

        public boolean getValue() {
            if (isUpdating) {
                return futureValue;
            } else {
                return value;
            }
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public boolean isUpdating() {
            return isUpdating;
        }

        public void clear() {
            value = false;
            futureValue = false;

            lastUpdateTime = Calendar.getInstance().getTimeInMillis();

            isUpdating = false;
        }
    }

    TrackingMode mMode;

    StartedState mStarted = new StartedState();

    /**
     * -1 when no end data is set.
     */
    long mEndDate;

    List<ValsarenControl.MapCoord> mEndLocations;



    /**
     * Changes only the end date and keeps the mode and locations.
     */
    public void setRemainingSeconds(long remainingSecond) {
        mEndDate = ShareMyRideController.convertDurationInSecondsToEndTime(remainingSecond);
    }

    public void setEndDate(long date) {
        clearData();
        mMode = TrackingMode.EndDate;
        mEndDate = date;
    }

    public void setEndLocations(ValsarenControl.MapCoord[] endLocations, long endDate) {
        // Arrays.asList returns a list backed by the array, so later writes to the array show
        // through.
        setEndLocations(Arrays.asList(endLocations), endDate);
    }

    public void setEndLocations(List<ValsarenControl.MapCoord> endLocations, long endDate) {
        clearData();

        mMode = TrackingMode.EndLocations;
        mEndLocations = endLocations;
        mEndDate = endDate;
    }

    public TrackingMode getMode() {
        return mMode;
    }

    public void clearData() {
        mMode = null;
        mEndLocations = null;
        mEndDate = -1;
    }

    public void clear() {
        clearData();

        mStarted.clear();

    }


    public List<ValsarenControl.MapCoord> getEndLocations() {
        return mEndLocations;
    }

    public long getEndDate() {
        return mEndDate;
    }

    StartedState getStartedState() {
        return mStarted;
    }

    /**
     * Reports the pending value while an update is in flight.
     */
    public boolean isStarted() {
        return mStarted.getValue();
    }


    @Override
    protected TrackingData clone() {
        final TrackingData clone = new TrackingData();
        clone.mStarted = mStarted;
        clone.mEndDate = mEndDate;
        clone.mEndLocations = mEndLocations;
        clone.mStarted = mStarted;
        clone.mMode = mMode;
        return clone;
    }
}
