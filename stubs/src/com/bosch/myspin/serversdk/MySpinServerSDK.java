/*
 * Stand-in for com.bosch.myspin.serversdk.MySpinServerSDK (mySPIN server SDK: the link to a car's
 * head unit; not served by any registry). A plain stand-in for a device that is never there: no
 * head unit ever connects, so isConnected stays false, listeners are kept but never called, and
 * calls that need a head unit throw MySpinException.
 */
package com.bosch.myspin.serversdk;

import android.app.Application;
import android.view.SurfaceView;

import com.bosch.myspin.serversdk.service.client.opengl.MySpinSurfaceViewHandle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** Entry point of the head-unit link. */
public final class MySpinServerSDK {

    /** Told when a head unit connects or disconnects. */
    public interface ConnectionStateListener {

        void onConnectionStateChanged(boolean connected);
    }

    private static final MySpinServerSDK INSTANCE = new MySpinServerSDK();

    private final Set<ConnectionStateListener> connectionStateListeners = new CopyOnWriteArraySet<>();
    private final Map<Long, Set<VehicleDataListener>> vehicleDataListeners = new ConcurrentHashMap<>();
    private final Map<SurfaceView, MySpinSurfaceViewHandle> surfaceViews = new ConcurrentHashMap<>();
    private Application application;
    private float scaleFactor = 1.0f;

    private MySpinServerSDK() {
    }

    public static MySpinServerSDK sharedInstance() {
        return INSTANCE;
    }

    public void registerApplication(Application application) {
        this.application = application;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /** @return whether a head unit is connected: never, here */
    public boolean isConnected() {
        return false;
    }

    public void registerConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.add(listener);
    }

    public void unregisterConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.remove(listener);
    }

    public void registerVehicleDataListenerForKey(VehicleDataListener listener, long key) {
        Set<VehicleDataListener> listeners = vehicleDataListeners.get(key);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
            vehicleDataListeners.put(key, listeners);
        }
        listeners.add(listener);
    }

    public void unregisterVehicleDataListenerForKey(VehicleDataListener listener, long key) {
        Set<VehicleDataListener> listeners = vehicleDataListeners.get(key);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * @return whether the connected head unit reports positions
     * @throws MySpinException when no head unit is connected (always, here)
     */
    public boolean hasPositionInformationCapability() throws MySpinException {
        throw new MySpinException("No head unit connected");
    }

    public MySpinSurfaceViewHandle registerSurfaceView(SurfaceView surfaceView) {
        MySpinSurfaceViewHandle handle = new MySpinSurfaceViewHandle();
        surfaceViews.put(surfaceView, handle);
        return handle;
    }

    public void unregisterSurfaceView(SurfaceView surfaceView) {
        surfaceViews.remove(surfaceView);
    }
}
