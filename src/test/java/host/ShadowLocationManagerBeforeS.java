package host;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The host's LocationManager (registered in robolectric.properties). Robolectric refuses the
 * GpsStatus APIs to every application from API 31 on; Android refuses them only to applications
 * targeting S or later. For older targets (this app targets 28, and the navigation SDK's location
 * provider uses them) the listeners are kept, as Robolectric does up to API 30.
 */
@Implements(LocationManager.class)
public class ShadowLocationManagerBeforeS extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> gpsStatusListeners = new HashSet<>();

    private static boolean blocked() {
        return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R;
    }

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (blocked())
            return super.addGpsStatusListener(listener);
        synchronized (gpsStatusListeners) {
            gpsStatusListeners.add(listener);
        }
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (blocked()) {
            super.removeGpsStatusListener(listener);
            return;
        }
        synchronized (gpsStatusListeners) {
            gpsStatusListeners.remove(listener);
        }
    }
}
