package android.support.v13.app;

import android.app.Fragment;
import android.support.annotation.NonNull;

/**
 * Stand-in for FragmentCompat of com.android.support:support-v13 (not served by any registry):
 * runtime permission requests from a framework (android.app) Fragment. On the API levels this app
 * runs on, the Fragment itself does the work.
 */
public class FragmentCompat {

    /**
     * Receives the result of requestPermissions; a Fragment gets it in its own
     * onRequestPermissionsResult.
     */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    protected FragmentCompat() {
    }

    public static void requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(@NonNull Fragment fragment, @NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
