package android.support.v13.app;

/**
 * Stand-in for ActivityCompat of com.android.support:support-v13 (not served by any registry).
 * support-v13's class only extends support-v4's, whose static helpers (requestPermissions,
 * shouldShowRequestPermissionRationale, ...) do the work; so does this one.
 */
public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
