package com.valsaren.android.base.statistics;

/**
 * What a drive tracker is started with: the tracker's id and the driver's name, e-mail and the
 * date (milliseconds) from which the driver is tracked. Stored as JSON between runs.
 */
public class TrackerAttributes {
    private String trackerId;
    private String firstName;
    private String lastName;
    private String email;
    private long driverStartDate;

    public String getTrackerId() {
        return trackerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public long getDriverStartDate() {
        return driverStartDate;
    }
}
