/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * the share-my-ride service the engine talks to, kept on this machine. A ride is shared while it has
 * time left or end locations to reach; it keeps one tracking token from its start until it is
 * stopped (asked with neither), and each request answers with the ride's token and time left.
 */
package standin.navigationsystem;

import java.util.UUID;

import evtavo.ValsarenControl.MapCoord;
import evtavo.ValsarenPrivateApi.ShareMyRideResponse;

final class SharedRide {
    /** How long a ride to end locations with no arrival time is shared at most, in seconds. */
    private static final int LONGEST_RIDE_S = 24 * 60 * 60;

    private String token;

    /** Starts, updates or (with no time and no end locations) stops the shared ride. */
    synchronized ShareMyRideResponse request(int durationSeconds, boolean sendRideMapPart, MapCoord[] points) {
        boolean toEnds = points != null && points.length > 0;
        int remaining = durationSeconds > 0 ? durationSeconds : toEnds ? LONGEST_RIDE_S : 0;
        if (remaining == 0)
            token = null;
        else if (token == null)
            token = UUID.randomUUID().toString().replace("-", "");
        int eta = (int) (System.currentTimeMillis() / 1000 + remaining);
        return new ShareMyRideResponse(token == null ? "" : token, sendRideMapPart ? 1 : 0, remaining, eta,
                toEnds ? points : new MapCoord[0]);
    }
}
