/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.OsmOAuthManager, a Robolectric shadow over the engine's OpenStreetMap sign-in
 * (kept with the map reports, Reports). OpenStreetMap cannot be reached from here: the first token
 * is made here and its authorisation page is a loopback address (nothing serves it; the host draws
 * no web pages), which names the navmiiosm: address the page redirects to once the user signs in.
 * The access token is granted for a first token given out, and the user is authorised from then on.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.OsmOAuthManager;

@Implements(OsmOAuthManager.class)
public class ShadowOsmOAuthManager {
    private static Reports reports() {
        return Engine.get().reports();
    }

    @Implementation
    protected static long getNativeInstance() {
        return Engine.get().register(Engine.get().reports());
    }

    @Implementation
    protected boolean isAuthorized() {
        return reports().osmAuthorized;
    }

    @Implementation
    protected void requestAccessToken(final OsmOAuthManager.RequestAccessTokenListener listener) {
        final Reports reports = reports();
        final boolean granted = reports.osmFirstToken != null;
        if (granted) {
            reports.osmFirstToken = null;
            reports.osmAuthorized = true;
        }
        Engine.get().post(() -> listener.onFinished(granted));
    }

    @Implementation
    protected void requestFirstToken(final OsmOAuthManager.RequestFirstTokenListener listener) {
        final String token = reports().newOsmFirstToken();
        final String page = "http://127.0.0.1/osm/oauth/authorize?oauth_token=" + token
                + "&oauth_callback=navmiiosm%3A%2F%2Fosm%2Fauthorized";
        Engine.get().post(() -> listener.onFinished(true, page));
    }
}
