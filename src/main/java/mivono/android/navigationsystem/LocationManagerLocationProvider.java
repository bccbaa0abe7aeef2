/*
 * Wraps Android's LocationManager as an ILocationProvider. A single LocationListener is subscribed
 * to every provider, each incoming fix is filtered through isBetterLocation, and accepted fixes,
 * NMEA sentences and enabled/disabled/failed transitions are forwarded to the registered
 * ILocationHandlers. startLocationUpdates must run before fixes arrive: it registers the
 * listeners, sets locationUpdatesStarted and rebuilds the set of enabled non-passive providers,
 * which the provider enable and disable callbacks then keep in step. currentLocation and its
 * receipt time are shared between the listener and the comparison, so each new fix is judged
 * against the last accepted one.
 */
package mivono.android.navigationsystem;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

class LocationManagerLocationProvider implements ILocationProvider {

    /**
     * 120,000,000,000 ns, i.e. two minutes; a fix whose timestamp differs from the current one by
     * more than this wins or loses on age alone in isBetterLocation.
     */
    private static final long LOCATION_OBSOLETION_INTERVAL_NANOS = 2L * 60L * 1000L * 1000L * 1000L;
    /**
     * Growth of the accuracy radius, in meters, beyond which a new fix counts as significantly
     * less accurate; it is compared against the int-truncated difference of the getAccuracy
     * values.
     */
    private static final long SIGNIFICANT_ACCURACY_DELTA_METERS = 200;
    /**
     * 20 s in nanoseconds; a stationary, much less accurate GPS fix replacing a non-GPS fix is
     * accepted early only once this much receipt time has passed since the current fix was taken.
     */
    private static final long MAX_TIME_TO_IGNORE_GPS_LOCATIONS_NANOS = 20L * 1000L * 1000L * 1000L;
    /**
     * Equal to 10^9. Nothing in the shown code reads it.
     */
    private static final long ONE_BILLION = 1000L * 1000L * 1000L;

    private LocationManager locationManager;
    private Location currentLocation;
    /**
     * Receipt time of currentLocation on the elapsedRealtime clock, in nanoseconds, and always set
     * together with it; only its difference to a later receipt time is used.
     */
    private long currentLocationNanotime;
    private final Criteria locationCriteria;

    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] onGpsStatusChanged: " + dumpGpsEvent(event));
            if (gpsStatusListener == null || locationListener == null) {
                if (gpsStatusListener == null) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onGpsStatusChanged: gpsStatusListener is null");
                }

                if (locationListener == null) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onGpsStatusChanged: locationListener is null");
                }
                return;
            }

            // GPS engine start re-runs startLocationUpdates, which returns at once while the
            // started flag is set; GPS engine stop reports a failure to handlers but leaves the
            // registrations and the flag in place.
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED: {
                    startLocationUpdates();
                    break;
                }
                case GpsStatus.GPS_EVENT_STOPPED: {
                    onFailed();
                    break;
                }
            }
        }
    };


    /**
     * One listener object is registered with every provider, so fixes from GPS, network and
     * passive sources all arrive in onLocationChanged and compete through isBetterLocation.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.LogI(String.format(Locale.US, "[GPS] [LocationManagerLocationProvider] onStatusChanged: %s, status: %s", provider, dumpLocationStatus(status)));
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderEnabled: " + provider);
            if (gpsStatusListener == null) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderEnabled: gpsStatusListener is null");
                return;
            }

            if (locationManager != null && !isPassiveProvider(provider)) {
                // Only the first non-passive provider added to an empty set triggers onEnabled;
                // re-adding a tracked name changes nothing, and repeating startLocationUpdates is
                // harmless because of its started check.
                final boolean providerListWasEmpty = enabledNonPassiveLocationProviders.isEmpty();
                enabledNonPassiveLocationProviders.add(provider);
                if (providerListWasEmpty) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderEnabled: adding first non-passive location provider");
                    onEnabled();
                }
                startLocationUpdates();
            } else {
                if (locationManager == null) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderEnabled: locationManager is null");
                }
                if (isPassiveProvider(provider)) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderEnabled: provider is passive");
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: " + provider);
            if (gpsStatusListener == null) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: gpsStatusListener is null");
                return;
            }

            if (locationManager != null && !isPassiveProvider(provider)) {
                // HashSet.remove returns true only if the provider was tracked, so disabling an
                // unknown provider never fires onFailed; failure is reported only when this
                // removal leaves the set empty.
                final boolean enabled = enabledNonPassiveLocationProviders.remove(provider);
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: was enabled: " + enabled);
                if (enabled && enabledNonPassiveLocationProviders.isEmpty()) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: no enabled non-passive providers left");
                    onFailed();
                }
            } else {
                if (locationManager == null) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: locationManager is null");
                }
                if (isPassiveProvider(provider)) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] onProviderDisabled: provider is passive");
                }
            }
        }

        @Override
        public void onLocationChanged(final Location location) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] onLocationChanged, provider: " + location.getProvider() +
                    " location: " + location + " CURRENT location: " + currentLocation);

            if (gpsStatusListener == null) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onLocationChanged: gpsStatusListener is null");
                return;
            }

            // elapsedRealtime is milliseconds since boot, so multiplying by 10^6 gives
            // nanoseconds, e.g. 5,000 ms becomes 5,000,000,000 ns. This monotonic receipt time,
            // not the fix's own timestamp, feeds the 20 s GPS rule.
            long nanotime = SystemClock.elapsedRealtime() * 1000L * 1000L;

            if (isBetterLocation(location, nanotime, currentLocation, currentLocationNanotime)) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onLocationChanged: new location is better, number of handlers: " + locationHandlers.size());
                // The fix and its receipt time are stored before handlers run, so a handler that
                // calls getCurrentLocation already sees the new fix.
                currentLocation = location;
                currentLocationNanotime = nanotime;
                for (ILocationHandler handler : locationHandlers) {
                    handler.onLocationUpdated(location);
                }
            }
        }
    };

    private int locationUpdateIntervalInMSec;


    /**
     * Copy-on-write list: each dispatch loop iterates a snapshot, so a handler may register or
     * unregister during a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ILocationHandler> locationHandlers = new CopyOnWriteArrayList<>();

    private boolean isNmeaEnabled = false;

    private GpsStatus.NmeaListener nmeaListener;


    /**
     * Names of enabled providers other than the passive one. Its changes between empty and
     * non-empty drive onEnabled and onFailed.
     */
    private HashSet<String> enabledNonPassiveLocationProviders = new HashSet<>();

    /**
     * Set only after updates were requested successfully and cleared by stopLocationUpdates; it
     * keeps startLocationUpdates from registering twice.
     */
    private boolean locationUpdatesStarted = false;

    /**
     * Builds the criteria used by getBestGpsProviderName: fine accuracy, high power, speed and
     * bearing required, altitude not. getSystemService may return null, so every method checks
     * locationManager before use.
     */
    LocationManagerLocationProvider(Context context, int locationUpdateIntervalInMSec, boolean isNmeaEnabled) {
        this.locationUpdateIntervalInMSec = locationUpdateIntervalInMSec;
        this.isNmeaEnabled = isNmeaEnabled;
        locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);

        locationCriteria.setAltitudeRequired(false);
        locationCriteria.setBearingRequired(true);
        locationCriteria.setCostAllowed(true);
        locationCriteria.setPowerRequirement(Criteria.POWER_HIGH);
        locationCriteria.setSpeedRequired(true);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void registerLocationHandler(ILocationHandler locationHandler) {
        locationHandlers.add(locationHandler);
    }

    @Override
    public void unregisterLocationHandler(ILocationHandler locationHandler) {
        locationHandlers.remove(locationHandler);
    }

    @Override
    public void startLocationUpdates() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] startLocationUpdates()");


        if (locationUpdatesStarted) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] startLocationUpdates, location updates have already been started");
            return;
        }

        if (locationManager == null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] startLocationUpdates, locationManager is null!");
            onFailed();
            return;
        }

        // Updates are requested before the status listener is added and before the flag is set, so
        // when the request reports failure nothing is registered and a later call can retry.
        if (!requestLocationUpdates(locationUpdateIntervalInMSec)) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] requestLocationUpdates failed");
            onFailed();
            return;
        }

        Logger.LogI("[GPS] [LocationManagerLocationProvider] adding GPS status listener");
        locationManager.addGpsStatusListener(gpsStatusListener);

        // The flag is set before any handler is notified, so a handler that calls
        // startLocationUpdates from onLocationProviderEnabled or from a forwarded fix returns at
        // the first check.
        locationUpdatesStarted = true;

        updateEnabledNonPassiveLocationProviders();
        String bestProviderName = getBestGpsProviderName();
        Logger.LogI("[GPS] [LocationManagerLocationProvider] bestProviderName = " + bestProviderName);
        // getBestProvider is asked about enabled providers only, and null means no match. On this
        // failure path the requested updates, the status listener and the started flag all stay in
        // place.
        if (bestProviderName == null || isPassiveProvider(bestProviderName)) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] bestProviderName is null or passive");
            onFailed();
        } else {
            onEnabled();

            if (isNmeaEnabled) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] NMEA is enabled");
                // A new NMEA listener is created on every successful start, and
                // stopLocationUpdates removes it.
                nmeaListener = new GpsStatus.NmeaListener() {
                    @Override
                    public void onNmeaReceived(long timestamp, String nmea) {
                        Logger.LogI("Nmea data received: " + timestamp + " " + nmea);
                        // propagate NMEA
                        for (ILocationHandler locationHandler : locationHandlers) {
                            locationHandler.onNmeaReceived(timestamp, nmea);
                        }
                    }
                };
                locationManager.addNmeaListener(nmeaListener);
                Logger.LogI("NmeaListener added");
            }
        }
    }

    @Override
    public void stopLocationUpdates() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] stopLocationUpdates");
        // Removal runs whether or not updates were started, and handlers get onDisabled even when
        // the manager is null. The enabled-provider set is not cleared here; the next start
        // rebuilds it.
        if (locationManager != null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] removing GPS status listener");
            locationManager.removeGpsStatusListener(gpsStatusListener);
            locationManager.removeUpdates(locationListener);
            if (nmeaListener != null) {
                locationManager.removeNmeaListener(nmeaListener);
                nmeaListener = null;
            }

        }

        locationUpdatesStarted = false;

        onDisabled();
    }

    @Override
    public boolean areLocationUpdatesStarted() {
        return locationUpdatesStarted;
    }

    @Override
    public Location getLastKnownLocation() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] getLastKnownLocation");
        if (locationManager == null) {
            Logger.LogE("[GPS] [LocationManagerLocationProvider] getLastKnownLocation: locationManager == null");
            return null;
        }

        // Only enabled providers are asked. Both receipt times are passed as 0, so the 20 s GPS
        // rule never accepts a fix here and the choice rests on fix timestamps, speed and
        // accuracy; null fixes drop out because isBetterLocation rejects them.
        List<String> providerNames = locationManager.getProviders(true);

        Location bestLocation = null;
        for (String provider : providerNames) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] getLastKnownLocation: getting last known location from provider " + provider);
            Location location = locationManager.getLastKnownLocation(provider);
            if (!isBetterLocation(location, 0, bestLocation, 0)) {
                continue;
            } else {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] getLastKnownLocation: location is better");
                bestLocation = location;
            }
        }

        Logger.LogI("[GPS] [LocationManagerLocationProvider] getLastKnownLocation: returning " + bestLocation);

        return bestLocation;
    }

    @Override
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Decides whether location should replace currentBestLocation. The checks run in a fixed
     * order: nulls, a GPS-over-non-GPS preference, an age difference of more than two minutes, a
     * speed rule, then accuracy and recency. The nanotime arguments are receipt times, used only
     * by the GPS rule.
     */
    private static boolean isBetterLocation(Location location, long locationNanotime, Location currentBestLocation, long currentBestLocationNanotime) {

        Logger.LogI("[GPS] [LocationManagerLocationProvider]" +
                "\nisBetterLocation" +
                "\ncurrent: " + currentBestLocation +
                "\nnew    : " + location);

        if (location == null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, location is null");
            return false;
        }

        // A new location is always better than no location
        if (currentBestLocation == null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, CURRENT location is null");
            return true;
        }

        // The float difference is truncated toward zero, so differences under one meter count as
        // equal; e.g. 12.9 - 12.1 = 0.8 becomes 0, and the new fix is neither more nor less
        // accurate.
        final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        // When the current fix has an accuracy value, a new fix without one counts as less and as
        // significantly less accurate; when the current fix has none, neither flag can be set.
        final boolean isLessAccurate = currentBestLocation.hasAccuracy() && (accuracyDelta > 0 || !location.hasAccuracy());
        final boolean isMoreAccurate = location.hasAccuracy() && accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = currentBestLocation.hasAccuracy() && (accuracyDelta > SIGNIFICANT_ACCURACY_DELTA_METERS || !location.hasAccuracy());


        // Worked case: a current network fix at 30 m and a new GPS fix at 250 m with speed 0. The
        // delta of 220 exceeds 200, so the GPS fix is accepted here only after at least 20 s of
        // receipt time; otherwise it falls through to the general rules. A moving GPS fix, or one
        // not much worse, is taken at once.
        if (!isGpsLocation(currentBestLocation) && isGpsLocation(location)) {
            if (isSignificantlyLessAccurate && !(location.getSpeed() > 0)) {
                if (locationNanotime - currentBestLocationNanotime >= MAX_TIME_TO_IGNORE_GPS_LOCATIONS_NANOS) {
                    Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, accepting GPS location, because the previous one was not from the GPS provider, and enough time has passed");
                    return true;
                }
            }
            else {
                return true;
            }

        }



        // A positive value means the new fix is newer; e.g. +150 s (150,000,000,000 ns) exceeds
        // the two-minute window and wins outright, while -150 s loses outright.
        final long timeDeltaNanos = getLocationTimeDeltaNanos(location, currentBestLocation);
        final boolean isSignificantlyNewer = timeDeltaNanos > LOCATION_OBSOLETION_INTERVAL_NANOS;
        final boolean isSignificantlyOlder = timeDeltaNanos < -LOCATION_OBSOLETION_INTERVAL_NANOS;
        final boolean isNewer = timeDeltaNanos > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, isSignificantlyNewer");
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, isSignificantlyOlder");
            return false;
        }

        // This runs only after the age checks, so a fix without speed still wins when it is more
        // than two minutes newer, but inside that window it never replaces a fix that has speed.
        if (currentBestLocation.hasSpeed() && !location.hasSpeed()) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, " +
                    "the received location has no speed, but the last one has, skipping...");
            return false;
        }

        final boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, isMoreAccurate");
            return true;
        } else if (isNewer && !isLessAccurate) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, isNewer && !isLessAccurate");
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, isNewer && !isSignificantlyLessAccurate && isFromSameProvider");
            return true;
        }

        Logger.LogI("[GPS] [LocationManagerLocationProvider] isBetterLocation, " +
                String.format(Locale.US, "NOT BETTER, timeDeltaNanos: %d, accuracyDelta: %d, isFromSameProvider: %b", timeDeltaNanos, accuracyDelta, isFromSameProvider));
        return false;
    }

    private static boolean isGpsLocation(Location location) {
        // Only fixes whose provider name equals the GPS provider constant count as GPS; a null
        // location counts as non-GPS.
        return ((location != null) && location.getProvider().equals(LocationManager.GPS_PROVIDER));
    }

    private static long getLocationTimeDeltaNanos(Location newLocation, Location currentBestLocation) {
        // From API 17 the monotonic elapsed-realtime nanos of the fixes are compared; earlier
        // versions convert the wall-clock millisecond difference, e.g. 1,500 ms to 1,500,000,000
        // ns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getLocationTimeDeltaNanosJellyBean(newLocation, currentBestLocation);
        } else {
            return (newLocation.getTime() - currentBestLocation.getTime()) * 1000L * 1000L;
        }
    }

    /**
     * Callers must ensure API 17 or higher, as getLocationTimeDeltaNanos does before calling.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static long getLocationTimeDeltaNanosJellyBean(Location newLocation, Location currentBestLocation) {
        return newLocation.getElapsedRealtimeNanos() - currentBestLocation.getElapsedRealtimeNanos();
    }


    /**
     * Checks whether two providers are the same
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Null-safe equality: two null names count as the same provider.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private String getBestGpsProviderName() {
        if (locationManager == null) {
            Logger.LogI("locationManager == null");
            return null;
        }

        // The true argument restricts the choice to enabled providers; startLocationUpdates treats
        // a null or passive result as failure.
        return locationManager.getBestProvider(locationCriteria, true);
    }


    /**
     * Subscribes the shared listener to every known provider, enabled or not, with timeoutRequest
     * as the minimum milliseconds between updates and a minimum distance of 0 m. It returns true
     * even when the provider list is empty.
     */
    private boolean requestLocationUpdates(int timeoutRequest) {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] requestLocationUpdates() called, timeoutRequest: " + timeoutRequest);

        if (locationManager == null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] locationManager == null");
            return false;
        }

        List<String> providerNames = locationManager.getAllProviders();

        if (locationManager == null) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] locationManager == null");
            return false;
        }

        if (providerNames == null) {
            Logger.LogE("[GPS] [LocationManagerLocationProvider] getAllProviders returned null!");
            return false;
        }
        for (String provider : providerNames) {
            Logger.LogI("[GPS] [LocationManagerLocationProvider] requestLocationUpdates for provider " + provider);
            locationManager.requestLocationUpdates(provider, timeoutRequest, 0, locationListener);
        }
        return true;
    }

    /**
     * With a null manager the set is left empty, so the next provider enable counts as the first.
     */
    private void updateEnabledNonPassiveLocationProviders() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] updateEnabledNonPassiveLocationProviders");
        // force providers cache update
        enabledNonPassiveLocationProviders.clear();

        // Get all enabled providers
        if (locationManager != null) {
            enabledNonPassiveLocationProviders.addAll(locationManager.getProviders(true));
            // remove all passive providers
            enabledNonPassiveLocationProviders.remove(LocationManager.PASSIVE_PROVIDER);
        }

        Logger.LogI("[GPS] [LocationManagerLocationProvider] updateEnabledNonPassiveLocationProviders: " + Arrays.toString(enabledNonPassiveLocationProviders.toArray(new String[enabledNonPassiveLocationProviders.size()])));
    }



    private void onEnabled() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] onEnabled, number of handlers: " + locationHandlers.size());
        for(ILocationHandler handler : locationHandlers) {
            handler.onLocationProviderEnabled();
        }

        // Only while no fix has been accepted yet, the best last known fix is fed through the
        // listener, so it passes the same isBetterLocation check and reaches handlers through
        // onLocationUpdated.
        if (currentLocation == null) {

            Location lastKnownLocation = getLastKnownLocation();
            if (lastKnownLocation != null) {
                Logger.LogI("[GPS] [LocationManagerLocationProvider] onEnabled, sending last known location");
                locationListener.onLocationChanged(lastKnownLocation);
            }
        }
    }

    private void onDisabled() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] onDisabled, number of handlers: " + locationHandlers.size());
        for (ILocationHandler handler : locationHandlers) {
            handler.onLocationProviderDisabled();
        }
    }

    /**
     * Only notifies handlers; the registrations and the started flag are unchanged.
     */
    private void onFailed() {
        Logger.LogI("[GPS] [LocationManagerLocationProvider] onFailed, number of handlers: " + locationHandlers.size());
        for (ILocationHandler handler : locationHandlers) {
            handler.onLocationProviderFailed();
        }
    }

    private static boolean isPassiveProvider(String provider) {
        // TextUtils.equals is null-safe, so a null provider name simply counts as not passive.
        return TextUtils.equals(provider, LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * Builds log labels only; any event code not listed becomes <UNKNOWN>, and dumpLocationStatus
     * follows the same pattern for provider status codes.
     */
    private static String dumpGpsEvent(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                return "GPS_EVENT_FIRST_FIX";
            case GpsStatus.GPS_EVENT_STARTED:
                return "GPS_EVENT_STARTED";
            case GpsStatus.GPS_EVENT_STOPPED:
                return "GPS_EVENT_STOPPED";
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                return "GPS_EVENT_SATELLITE_STATUS";
        }
        return "<UNKNOWN>";
    }

    private static String dumpLocationStatus(int locationStatus) {
        switch (locationStatus) {
            case LocationProvider.OUT_OF_SERVICE:
                return "OUT_OF_SERVICE";
            case LocationProvider.AVAILABLE:
                return "AVAILABLE";
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                return "TEMPORARILY_UNAVAILABLE";
        }
        return "<UNKNOWN>";
    }
}
