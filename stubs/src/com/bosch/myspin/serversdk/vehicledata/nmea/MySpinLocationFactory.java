/*
 * Stand-in for com.bosch.myspin.serversdk.vehicledata.nmea.MySpinLocationFactory (mySPIN server
 * SDK, not served by any registry): turns the NMEA text a head unit sends into a Location. Reads
 * the position (and speed, course, altitude where given) from RMC and GGA sentences.
 */
package com.bosch.myspin.serversdk.vehicledata.nmea;

import android.location.Location;

import java.text.ParseException;

/** Builds a {@link Location} from NMEA sentences. */
public final class MySpinLocationFactory {

    private static final double KNOTS_TO_METERS_PER_SECOND = 0.514444;

    private MySpinLocationFactory() {
    }

    /**
     * @param nmea one or more NMEA sentences
     * @return the position of the last RMC or GGA sentence with a fix
     * @throws ParseException when no sentence holds a position, or one can't be read
     */
    public static Location parseNmea(String nmea) throws ParseException {
        Location location = null;
        for (String sentence : nmea.split("[\\r\\n]+")) {
            int start = sentence.indexOf('$');
            if (start < 0) {
                continue;
            }
            int end = sentence.indexOf('*');
            String[] f = sentence.substring(start + 1, end > start ? end : sentence.length()).split(",", -1);
            try {
                if (f[0].endsWith("RMC") && f.length > 8 && "A".equals(f[2])) {
                    location = position(f[3], f[4], f[5], f[6]);
                    if (!f[7].isEmpty()) {
                        location.setSpeed((float) (Double.parseDouble(f[7]) * KNOTS_TO_METERS_PER_SECOND));
                    }
                    if (!f[8].isEmpty()) {
                        location.setBearing(Float.parseFloat(f[8]));
                    }
                } else if (f[0].endsWith("GGA") && f.length > 9 && !f[6].isEmpty() && !"0".equals(f[6])) {
                    location = position(f[2], f[3], f[4], f[5]);
                    if (!f[9].isEmpty()) {
                        location.setAltitude(Double.parseDouble(f[9]));
                    }
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                throw new ParseException(sentence, 0);
            }
        }
        if (location == null) {
            throw new ParseException(nmea, 0);
        }
        return location;
    }

    private static Location position(String lat, String ns, String lon, String ew) {
        Location location = new Location("myspin");
        location.setLatitude(degrees(lat, 2) * ("S".equals(ns) ? -1 : 1));
        location.setLongitude(degrees(lon, 3) * ("W".equals(ew) ? -1 : 1));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** "ddmm.mmmm" (or "dddmm.mmmm") to degrees. */
    private static double degrees(String value, int degreeDigits) {
        return Integer.parseInt(value.substring(0, degreeDigits))
                + Double.parseDouble(value.substring(degreeDigits)) / 60.0;
    }
}
