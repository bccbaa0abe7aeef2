/*
 * Single shared wrapper around a native OAuth client, exposing authorization state and two token
 * requests whose outcomes arrive through listener callbacks rather than return values.
 */
package evtavo.mapreports;

import mivono.android.navigationsystem.internal.NativePointerHolder;

public class OsmOAuthManager extends NativePointerHolder {
    public interface RequestAccessTokenListener {
        void onFinished(boolean success);
    }

    public interface RequestFirstTokenListener {
        void onFinished(boolean success, String pageUrl);
    }

    public static OsmOAuthManager getInstance() {
        return Holder.INSTANCE;
    }

    private OsmOAuthManager() {
        // Wraps the pointer returned by getNativeInstance instead of allocating a new native
        // object.
        super(getNativeInstance());
    }

    // API

    public native boolean isAuthorized();

    public native boolean isRequestInProgress();

    public native void requestAccessToken(RequestAccessTokenListener listener);

    public native void requestFirstToken(RequestFirstTokenListener listener);

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long getNativeInstance();

    // singleton

    private static class Holder {
        /**
         * Created on the first getInstance call; class initialisation runs only once, so every
         * caller gets this one object.
         */
        private static OsmOAuthManager INSTANCE = new OsmOAuthManager();
    }
}
