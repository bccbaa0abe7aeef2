/*
 * Describes a recorded trip: identity, movement type, time span, endpoints and addresses,
 * distance, score, speeds, plus its points, per-type event counts and events. The nested Builder
 * gathers the values that a concrete subclass turns into a TripInfo in build(). Its setters return
 * the subclass type through the ConcreteBuilder parameter, so chained calls can still reach
 * subclass methods.
 */
package mivono.android.navigationsystem.userprofile;

import java.util.Date;

import evtavo.ValsarenControl;

public interface TripInfo {
    String getId();

    TripMovementType getMovementType();

    Date getStartDate();
    Date getEndDate();
    
    long getDuration();

    ValsarenControl.MapCoord getStartLocation();
    ValsarenControl.MapCoord getEndLocation();

    ValsarenControl.Address getStartAddress();
    ValsarenControl.Address getEndAddress();

    double getDistance();

    double getScore();

    double getAverageSpeed();
    double getMaxSpeed();

    TripPointArray getPoints();

    TripEventStatisticsArray getEventsStatistics();

    TripEventArray getEvents();

    abstract class Builder<ConcreteBuilder extends Builder<ConcreteBuilder>> {
        /**
         * The id and the analyzed flag are final: they are fixed by the constructor and cannot be
         * changed through setters.
         */
        public final String id;
        public final boolean isAnalyzed;
        /**
         * Defaults for unset values: UNKNOWN movement, the epoch for both dates, zero for the
         * numbers, and empty arrays rather than null for points and events.
         */
        public TripMovementType movementType = TripMovementType.UNKNOWN;
        public Date startDate = new Date(0);
        public Date endDate = new Date(0);
        public double distanceInMeters;
        public double score;
        public double maxSpeedInKmh;
        public TripPoint[] points = new TripPoint[0];
        public TripEvent[] events = new TripEvent[0];

        public Builder(String id, boolean isAnalyzed) {
            this.id = id;
            this.isAnalyzed = isAnalyzed;
        }

        /**
         * The unchecked cast holds when a subclass names itself as the type parameter, as in class
         * B extends Builder<B>.
         */
        @SuppressWarnings("unchecked")
        public ConcreteBuilder setMovementType(TripMovementType movementType) {
            this.movementType = movementType;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setStartDate(Date startDate) {
            this.startDate = startDate;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setEndDate(Date endDate) {
            this.endDate = endDate;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setScore(double score) {
            this.score = score;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setDistanceInMeters(double distanceInMeters) {
            this.distanceInMeters = distanceInMeters;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setMaxSpeedInKmh(double maxSpeedInKmh) {
            this.maxSpeedInKmh = maxSpeedInKmh;
            return (ConcreteBuilder)this;
        }

        /**
         * Stores the given array reference as it is; passing null replaces the empty-array
         * default.
         */
        @SuppressWarnings("unchecked")
        public ConcreteBuilder setPoints(TripPoint[] points) {
            this.points = points;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setEvents(TripEvent[] events) {
            this.events = events;
            return (ConcreteBuilder)this;
        }

        /**
         * Each concrete builder decides how the collected fields become a TripInfo.
         */
        public abstract TripInfo build();
    }
}
