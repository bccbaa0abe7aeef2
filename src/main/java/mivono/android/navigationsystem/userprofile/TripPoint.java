/*
 * One recorded trip position: latitude, longitude and a timestamp in milliseconds. It is assembled
 * through a Builder whose setters return the concrete subclass type, so chains keep access to that
 * subclass's methods.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripPoint {
    double getLatitude();
    double getLongitude();

    long getTimestampMillis();

    abstract class Builder<ConcreteBuilder extends Builder<ConcreteBuilder>> {
        public double latitude;
        public double longitude;
        public long timestampMillis;

        /**
         * The cast holds when the subclass passes itself as ConcreteBuilder; any value that is not
         * set stays 0.
         */
        @SuppressWarnings("unchecked")
        public ConcreteBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return (ConcreteBuilder)this;
        }

        @SuppressWarnings("unchecked")
        public ConcreteBuilder setTimestampMillis(long timestampMillis) {
            this.timestampMillis = timestampMillis;
            return (ConcreteBuilder)this;
        }

        public abstract TripPoint build();
    }
}
