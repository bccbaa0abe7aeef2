package mivono.android.navigationsystem;

import android.location.Location;

/**
 * A source of locations; it reports to every registered ILocationHandler while updates are started.
 */
public interface ILocationProvider
{
    void registerLocationHandler(ILocationHandler locationHandler);

    void unregisterLocationHandler(ILocationHandler locationHandler);

    void startLocationUpdates();

    void stopLocationUpdates();

    boolean areLocationUpdatesStarted();

    Location getLastKnownLocation();

    Location getCurrentLocation();
}
