package mivono.android.navigationsystem;

import android.location.Location;

/**
 * Receives what an ILocationProvider reports: fixes, NMEA sentences and the provider's state.
 */
public interface ILocationHandler
{
    void onLocationUpdated(Location location);

    void onNmeaReceived(long timestamp, String nmea);

    void onLocationProviderEnabled();

    void onLocationProviderDisabled();

    void onLocationProviderFailed();
}
