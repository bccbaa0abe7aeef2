/*
 * Records one trip's metadata and aggregate measurements (times, distance, speeds, turn counts,
 * device and configuration details) as a data point. The copy constructor duplicates fields one by
 * one, equals and hashCode compare them field by field, and asMapForUpload adjusts the inherited
 * upload map by adding a derived autoStart flag and dropping the state and version entries.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.ZDRInsurancePeriod;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.thrift.ZDRTripType;

import java.util.Map;
import java.util.TimeZone;

public class Trip extends DataPoint {

    private static final String LOG_TAG = "Trip";

    /**
     * Processing stage of the trip; hashCode calls state.hashCode(), so state must be set before a
     * trip is hashed.
     */
    public enum TripState {
        ENDED,
        ANALYZED
    }

    public String trackingId;
    public String sessionId;
    /**
     * Kept alongside tripTypeV2; unlike most string fields here it may be null in equals and
     * hashCode.
     */
    @Deprecated public String tripType;
    public ZDRTripType tripTypeV2;
    public long timestampEnd;
    /**
     * Defaults to the device's default time zone ID at construction time, such as "Europe/Berlin".
     */
    public String timezone = TimeZone.getDefault().getID();
    public String deviceMode;
    public String deviceType;
    public String deviceVersion;
    public String buildNumber;
    public double driveTime;
    public double distance;
    /**
     * -1 marks a value that has not been computed; maxSpeed and pgrDistance use the same default.
     */
    public double averageSpeed = -1;
    public double maxSpeed = -1;
    public int accelerometerFrequency;
    public double minDriveSpeedMPS;
    public int maxIdleTimeSeconds;
    public String tripEndReason;
    public ZDRTripStartReason tripStartReason;
    /**
     * New trips start valid, and version likewise starts at 1.
     */
    public boolean isValid = true;
    public TripState state;
    public long nonIdleTimeMillis;
    public String countryCode;
    public ZDRInsurancePeriod insurancePeriod;
    public int version = 1;
    public int playServicesVersion;
    public int numLeftTurns;
    public int numRightTurns;
    public double pgrDistance = -1;

    public Trip() {}

    /**
     * Copies fields by plain assignment, so object references are shared with other; any field not
     * assigned here keeps its declared default.
     */
    public Trip(Trip other) {
        timestamp = other.timestamp;
        insurancePeriod = other.insurancePeriod;
        trackingId = other.trackingId;
        sessionId = other.sessionId;
        tripType = other.tripType;
        tripTypeV2 = other.tripTypeV2;
        timestampEnd = other.timestampEnd;
        timezone = other.timezone;
        deviceMode = other.deviceMode;
        deviceType = other.deviceType;
        deviceVersion = other.deviceVersion;
        buildNumber = other.buildNumber;
        driveTime = other.driveTime;
        distance = other.distance;
        averageSpeed = other.averageSpeed;
        maxSpeed = other.maxSpeed;
        accelerometerFrequency = other.accelerometerFrequency;
        minDriveSpeedMPS = other.minDriveSpeedMPS;
        maxIdleTimeSeconds = other.maxIdleTimeSeconds;
        tripEndReason = other.tripEndReason;
        tripStartReason = other.tripStartReason;
        isValid = other.isValid;
        state = other.state;
        nonIdleTimeMillis = other.nonIdleTimeMillis;
        countryCode = other.countryCode;
        version = other.version;
        playServicesVersion = other.playServicesVersion;
        numLeftTurns = other.numLeftTurns;
        numRightTurns = other.numRightTurns;
    }

    /**
     * Doubles are compared with Double.compare, so NaN matches NaN and 0.0 differs from -0.0, in
     * line with the doubleToLongBits hashing below. Enum fields use == and tolerate null, and
     * tripType is null-checked, but the other string fields are dereferenced on this trip and must
     * be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        Trip trip = (Trip) o;

        if (insurancePeriod != trip.insurancePeriod)
            return false;
        if (timestampEnd != trip.timestampEnd)
            return false;
        if (Double.compare(trip.driveTime, driveTime) != 0)
            return false;
        if (Double.compare(trip.distance, distance) != 0)
            return false;
        if (Double.compare(trip.averageSpeed, averageSpeed) != 0)
            return false;
        if (Double.compare(trip.maxSpeed, maxSpeed) != 0)
            return false;
        if (accelerometerFrequency != trip.accelerometerFrequency)
            return false;
        if (Double.compare(trip.minDriveSpeedMPS, minDriveSpeedMPS) != 0)
            return false;
        if (maxIdleTimeSeconds != trip.maxIdleTimeSeconds)
            return false;
        if (isValid != trip.isValid)
            return false;
        if (!trackingId.equals(trip.trackingId))
            return false;
        if (!sessionId.equals(trip.sessionId))
            return false;
        if (tripType != null ?
                !tripType.equals(trip.tripType) :
                trip.tripType != null)
            return false;
        if (tripTypeV2 != trip.tripTypeV2)
            return false;
        if (!timezone.equals(trip.timezone))
            return false;
        if (!deviceMode.equals(trip.deviceMode))
            return false;
        if (!deviceType.equals(trip.deviceType))
            return false;
        if (!deviceVersion.equals(trip.deviceVersion))
            return false;
        if (!buildNumber.equals(trip.buildNumber))
            return false;
        if (!tripEndReason.equals(trip.tripEndReason))
            return false;
        if (state != trip.state)
            return false;
        if (nonIdleTimeMillis != trip.nonIdleTimeMillis)
            return false;
        if (!countryCode.equals(trip.countryCode))
            return false;
        if (version != trip.version)
            return false;
        if (playServicesVersion != trip.playServicesVersion)
            return false;
        if (numLeftTurns != trip.numLeftTurns)
            return false;
        if (numRightTurns != trip.numRightTurns)
            return false;
        // Compared by reference, so two null start reasons count as equal.
        return tripStartReason == trip.tripStartReason;

    }

    /**
     * Hashes the same fields equals compares, folding each long or double-as-long into an int by
     * XORing its high and low 32 bits; state, trackingId and the other unchecked strings must be
     * non-null.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + trackingId.hashCode();
        result = 31 * result + sessionId.hashCode();
        result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
        result = 31 * result + (tripTypeV2 != null ? tripTypeV2.hashCode() : 0);
        result = 31 * result + (int) (timestampEnd ^ (timestampEnd >>> 32));
        result = 31 * result + timezone.hashCode();
        result = 31 * result + deviceMode.hashCode();
        result = 31 * result + deviceType.hashCode();
        result = 31 * result + deviceVersion.hashCode();
        result = 31 * result + buildNumber.hashCode();
        long temp;
        temp = Double.doubleToLongBits(driveTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(averageSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + accelerometerFrequency;
        temp = Double.doubleToLongBits(minDriveSpeedMPS);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + maxIdleTimeSeconds;
        result = 31 * result + tripEndReason.hashCode();
        result = 31 * result + (tripStartReason != null ? tripStartReason.hashCode() : 0);
        result = 31 * result + (isValid ? 1 : 0);
        result = 31 * result + state.hashCode();
        result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
        result = 31 * result + (int) (nonIdleTimeMillis ^ (nonIdleTimeMillis >>> 32));
        result = 31 * result + countryCode.hashCode();
        result = 31 * result + version;
        result = 31 * result + playServicesVersion;
        result = 31 * result + numLeftTurns;
        result = 31 * result + numRightTurns;
        return result;
    }

    /**
     * True for every start reason other than Manual, including a null reason.
     */
    public boolean isAutoStart() {
        return tripStartReason != ZDRTripStartReason.Manual;
    }

    /**
     * Adds autoStart from isAutoStart and drops any state and version entries from the inherited
     * map, so those two fields are not sent.
     */
    @Override public Map<String, Object> asMapForUpload() {
        Map<String, Object> result = super.asMapForUpload();
        result.put("autoStart", isAutoStart());
        result.remove("state");
        result.remove("version");
        return result;
    }

    /**
     * Fixed per-trip size estimate, not derived from field contents.
     */
    @Override public int uploadSizeBytes() {
        return 188;
    }
}
