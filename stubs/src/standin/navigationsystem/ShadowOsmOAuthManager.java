/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.OsmOAuthManager, a Robolectric shadow. OpenStreetMap cannot be reached from
 * here: no token is ever granted, so the user is never authorised.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.OsmOAuthManager;

@Implements(OsmOAuthManager.class)
public class ShadowOsmOAuthManager {
    @Implementation
    protected static long getNativeInstance() {
        return Engine.get().register(Engine.get().reports());
    }

    @Implementation
    protected void requestAccessToken(final OsmOAuthManager.RequestAccessTokenListener listener) {
        Engine.get().post(() -> listener.onFinished(false));
    }

    @Implementation
    protected void requestFirstToken(final OsmOAuthManager.RequestFirstTokenListener listener) {
        Engine.get().post(() -> listener.onFinished(false, null));
    }
}
