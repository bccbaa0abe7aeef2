package com.bosch.myspin.serversdk.vehicledata.nmea;

/**
 * A position during a drive extracted from NMEA data.
 */
public final class NmeaPosition {
    /**
     * The UTC time.
     */
    private String utcTime = "";

    /**
     * The latitude.
     */
    private double latitude;

    /**
     * The longitude.
     */
    private double longitude;

    /**
     * The uncertainty status.
     */
    private String status = "";

    /**
     * The mode.
     */
    private String mode = "";

    /**
     * The altitude.
     */
    private double altitude;

    /**
     * Indicator if the altitude is set.
     */
    private boolean altitudeSet;

    /**
     * The course.
     */
    private double course;

    /**
     * Indicator if the course is set.
     */
    private boolean courseSet;

    /**
     * The checksum.
     */
    private String checksum = "";

    /**
     * The speed.
     */
    private double speed;

    /**
     * Indicator if the speed is set.
     */
    private boolean speedSet;

    /**
     * @return The Speed.
     */
    public double getSpeed() {
        return speed;
    }

    /**
     * @return Indicator if the speed is set.
     */
    public boolean isSpeedSet() {
        return speedSet;
    }

    /**
     * Set the speed. Also sets the speed flag.
     *
     * @param speed The new speed.
     */
    protected void setSpeed(double speed) {
        // The flag lets callers tell a real 0.0 speed from one that was never set.
        speedSet = true;
        this.speed = speed;
    }

    /**
     * @return The UTC time.
     */
    public String getUtcTime() {
        return utcTime;
    }

    /**
     * Set the UTC time.
     *
     * @param utcTime The new time.
     */
    protected void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    /**
     * @return Latitude as double value from -90 to +90.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Set the latitude.
     *
     * @param latitude Latitude in degrees.
     */
    protected void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return Longitude as double value in degrees from -180 to +180.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Set the longitude.
     *
     * @param longitude Longitude in degrees.
     */
    protected void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return The uncertainty status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Set the uncertainty status.
     *
     * @param status The new status.
     */
    protected void setStatus(String status) {
        this.status = status;
    }

    /**
     * Get the mode.
     */
    public String getMode() {
        return mode;
    }

    /**
     * Set the mode.
     */
    protected void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Get the altitude. Please check {@link #isAltitudeSet} because altitude can be 0.
     *
     * @return The altitude.
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Indicates if the altitude is set. Can be used to validate getAltitude() result because the
     * method returns 0.0 if the altitude is not set.
     *
     * @return Indicator if the altitude is set.
     */
    public boolean isAltitudeSet() {
        return altitudeSet;
    }

    /**
     * @param altitude The altitude.
     */
    protected void setAltitude(double altitude) {
        altitudeSet = true;
        this.altitude = altitude;
    }

    /**
     * Get the course. Return the course relative to the true north. Please check
     * {@link #isCourseSet} because course could be 0
     *
     * @return The current course.
     */
    public double getCourse() {
        return course;
    }

    /**
     * Indicates if the course is set.
     *
     * @return Indicator if the course is set.
     */
    public boolean isCourseSet() {
        return courseSet;
    }

    /**
     * Set the course.
     *
     * @param course The current course.
     */
    protected void setCourse(double course) {
        courseSet = true;
        this.course = course;
    }

    /**
     * Get the checksum.
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Set the checksum.
     */
    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Parses the input data format: DDmm.mmm
     * <li>"DD" for degrees,
     * <li>"mm.mmm" for floating point minutes.
     *
     * @param latString String for latitude.
     * @param nsIndicator "N" for northern hemisphere, "S" for southern hemisphere.
     * @return Latitude as double value from -90 to +90.
     */
    public static double parseLatitude(String latString, String nsIndicator) {
        // Expects at least five characters with the decimal point at index 4, as in "4807.038";
        // shorter input throws StringIndexOutOfBoundsException.
        String latitudeDegrees = latString.substring(0, 2);
        // Skips the point at index 4. "4807.038" gives "0.07038", and 0.07038 / 0.6 = 0.1173, the
        // same as 7.038 minutes / 60.
        String latitudeMinutes = "0." + latString.substring(2, 4) + latString.substring(5);
        // "4807.038" with "N" gives 48 + 0.1173 = 48.1173 degrees.
        double latitude = Double.parseDouble(latitudeDegrees)
                + Double.parseDouble(latitudeMinutes) / 0.6;
        // Any indicator other than exactly "N", including "" or lowercase "n", gives a negative
        // latitude.
        if (nsIndicator.equals("N")) {
            return latitude;
        }
        return -latitude;
    }

    /**
     * Parses the input data format: DDDmm.mmmm
     * <li>"DDD" for degrees,
     * <li>"mm.mmm" for floating point minutes.
     *
     * @param lonString String for longitude.
     * @param ewIndicator "E" for the eastern hemisphere, "W" for the western hemisphere.
     * @return Longitude as double value in degrees from -180 to +180.
     */
    public static double parseLongitude(String lonString, String ewIndicator) {
        // Expects a three-digit degree field with the decimal point at index 5, as in "01131.000".
        String longitudeDegrees = lonString.substring(0, 3);
        // "01131.000" gives "0.31000", and 0.31 / 0.6 = 0.5167 degrees, matching 31 minutes / 60.
        String longitudeMinutes = "0." + lonString.substring(3, 5) + lonString.substring(6);
        // Parsed as float, so the result keeps only about 7 significant digits before widening to
        // double. "01131.000" gives 11.5167.
        double longitude = Float.parseFloat(longitudeDegrees)
                + Float.parseFloat(longitudeMinutes) / 0.6f;
        // Any indicator other than exactly "E" gives a negative longitude.
        if (ewIndicator.equals("E")) {
            return longitude;
        }
        return -longitude;
    }
}
