package com.valsaren.android.base.statistics;

/**
 * Who is driving, as handed to a DriveTracker: the id the tracker knows the driver by and the
 * profile details it passes on. Stored as JSON (Gson) by GallevoUtils; an empty instance means no
 * tracker is configured.
 */
public class TrackerAttributes {
    private String trackerId;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Milliseconds since the epoch.
     */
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
