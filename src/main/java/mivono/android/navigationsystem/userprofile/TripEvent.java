/*
 * Describes one detected driving event, such as a hard brake, with its type, start and end
 * positions and timestamps, and a confidence value. The nested Builder collects these values in
 * public fields, with defaults for anything left unset, and concrete subclasses supply build().
 */
package mivono.android.navigationsystem.userprofile;

import java.util.Date;

import evtavo.ValsarenControl;

public interface TripEvent {
    TripEventType getEventType();

    ValsarenControl.MapCoord getStartLocation();
    ValsarenControl.MapCoord getEndLocation();

    long getStartTimestamp();
    long getEndTimestamp();

    float getConfidence();

    abstract class Builder<ConcreteBuilder extends Builder<ConcreteBuilder>> {
        /**
         * Unset fields keep these defaults: the UNDEFINED type, fresh MapCoord instances for each
         * builder, the epoch for both dates, and zero confidence.
         */
        public TripEventType eventType = TripEventType.UNDEFINED;
        public ValsarenControl.MapCoord startPoint = new ValsarenControl.MapCoord();
        public ValsarenControl.MapCoord endPoint = new ValsarenControl.MapCoord();
        public Date startDate = new Date(0);
        public Date endDate = new Date(0);
        public float confidence;

        /**
         * Setters return the raw Builder type, so a chain continues only with Builder's own
         * methods and build().
         */
        public Builder setEventType(TripEventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setStartPoint(ValsarenControl.MapCoord startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder setEndPoint(ValsarenControl.MapCoord endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setConfidence(float confidence) {
            this.confidence = confidence;
            return this;
        }

        public abstract TripEvent build();
    }
}
