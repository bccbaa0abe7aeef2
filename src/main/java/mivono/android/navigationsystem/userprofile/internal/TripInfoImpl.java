/*
 * Java handle for one native trip record. A trip either wraps a native pointer or is assembled
 * from a Builder. In that case a new native trip is created, the scalar fields are set one by one,
 * and the builder's points and events are copied into newly created native arrays. Dates and the
 * movement type cross the boundary as epoch milliseconds and an int, and are turned back into Date
 * and TripMovementType on each read; the other getters return native values directly.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEventArray;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripMovementType;
import mivono.android.navigationsystem.userprofile.TripPointArray;

import java.util.Date;

import evtavo.ValsarenControl;

public class TripInfoImpl extends NativePointerHolder implements TripInfo {
    protected TripInfoImpl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * super(create()) must run first so the setters below have a native trip to write into; a null
     * id-independent field such as a date, the movement type, points or events throws
     * NullPointerException.
     */
    private TripInfoImpl(Builder builder) {
        super(create());
        setId(builder.id);
        setAnalyzed(builder.isAnalyzed);
        setMovementType(builder.movementType);
        setStartDate(builder.startDate);
        setEndDate(builder.endDate);
        setScore(builder.score);
        setDistance(builder.distanceInMeters);
        setMaxSpeed(builder.maxSpeedInKmh);
        // For a builder with three points, TripPointArrayImpl creates an empty native array and
        // calls add at indexes 0, 1 and 2 before setPoints receives it.
        setPoints(new TripPointArrayImpl(builder.points));
        setEvents(new TripEventArrayImpl(builder.events));
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native String getId();

    @Override
    public TripMovementType getMovementType() {
        return TripMovementType.fromInt(getMovementTypeInt());
    }

    @Override
    public Date getStartDate() {
        // A new Date is made on each call from the stored millisecond timestamp, so changing the
        // returned Date does not change the trip.
        return new Date(getStartTimestampMillis());
    }

    @Override
    public Date getEndDate() {
        return new Date(getEndTimestampMillis());
    }

    @Override
    public native long getDuration();

    @Override
    public native double getDistance();

    @Override
    public native double getAverageSpeed();

    @Override
    public native double getMaxSpeed();

    @Override
    public native double getScore();

    @Override
    public native ValsarenControl.Address getStartAddress();

    @Override
    public native ValsarenControl.Address getEndAddress();

    @Override
    public native ValsarenControl.MapCoord getStartLocation();

    @Override
    public native ValsarenControl.MapCoord getEndLocation();

    @Override
    public native TripPointArray getPoints();

    @Override
    public native TripEventArray getEvents();

    @Override
    public native TripEventStatisticsArray getEventsStatistics();

    private void setMovementType(TripMovementType movementType) {
        setMovementTypeInt(movementType.toInt());
    }

    private void setStartDate(Date date) {
        setStartTimestampMillis(date.getTime());
    }

    private void setEndDate(Date date) {
        setEndTimestampMillis(date.getTime());
    }

    private native void setId(String id);

    private native void setMovementTypeInt(int movementType);

    private native void setStartTimestampMillis(long timestampMillis);

    private native void setEndTimestampMillis(long timestampMillis);

    private native void setAnalyzed(boolean analyzed);

    private native void setScore(double score);

    private native void setDistance(double distanceInMeters);

    private native void setMaxSpeed(double maxSpeedInKmh);

    private native void setPoints(TripPointArray points);

    private native void setEvents(TripEventArray events);

    private static native long create();

    private native int getMovementTypeInt();

    private native long getStartTimestampMillis();

    private native long getEndTimestampMillis();

    public static class Builder extends TripInfo.Builder<Builder> {
        /**
         * The id and analyzed flag are required up front, and the other fields come from the
         * inherited TripInfo.Builder.
         */
        public Builder(String id, boolean isAnalyzed) {
            super(id, isAnalyzed);
        }

        @Override
        public TripInfo build() {
            return new TripInfoImpl(this);
        }
    }
}
