/*
 * Stand-in for com.bosch.myspin.serversdk.MySpinServerSDK (mySPIN server SDK: the link to a car's
 * head unit; not served by any registry). A stand-in for a device that is there only when a test's
 * own call connects one (connectHeadUnit, with or without position data, and disconnectHeadUnit):
 * the connection listeners are told, isConnected and hasPositionInformationCapability answer as
 * that head unit does, the NMEA sentences handed to it (sendNmea) go to the listeners of the
 * geolocation key (1) while it has position data, and calls that need a head unit throw
 * MySpinException while none is connected.
 */
package com.bosch.myspin.serversdk;

import android.app.Application;
import android.view.SurfaceView;

import com.bosch.myspin.serversdk.service.client.opengl.MySpinSurfaceViewHandle;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

import java.util.Collections;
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

    /** The vehicle data key of the head unit's position, as NMEA text. */
    private static final long KEY_GEOLOCATION_NMEA = 1L;

    private final Set<ConnectionStateListener> connectionStateListeners = new CopyOnWriteArraySet<>();
    private final Map<Long, Set<VehicleDataListener>> vehicleDataListeners = new ConcurrentHashMap<>();
    private final Map<SurfaceView, MySpinSurfaceViewHandle> surfaceViews = new ConcurrentHashMap<>();
    private Application application;
    private float scaleFactor = 1.0f;
    private boolean connected;
    private boolean positionInformation;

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

    /** @return whether a head unit is connected */
    public boolean isConnected() {
        return connected;
    }

    /** A head unit connects (a test's own call), with or without position data. */
    public void connectHeadUnit(boolean hasPositionInformation) {
        positionInformation = hasPositionInformation;
        setConnected(true);
    }

    /** The connected head unit goes (a test's own call). */
    public void disconnectHeadUnit() {
        setConnected(false);
    }

    private void setConnected(boolean value) {
        connected = value;
        for (ConnectionStateListener listener : connectionStateListeners) {
            listener.onConnectionStateChanged(value);
        }
    }

    /**
     * The connected head unit's NMEA sentences (a test's own call): a head unit with position data
     * hands them, as the value of the geolocation key, to the listeners registered for it.
     */
    public void sendNmea(String nmea) {
        Set<VehicleDataListener> listeners = vehicleDataListeners.get(KEY_GEOLOCATION_NMEA);
        if (!connected || !positionInformation || listeners == null) {
            return;
        }
        MySpinVehicleData data = new MySpinVehicleData(Collections.<String, Object>singletonMap("value", nmea));
        for (VehicleDataListener listener : listeners) {
            listener.onVehicleDataUpdate(KEY_GEOLOCATION_NMEA, data);
        }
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
     * @throws MySpinException when no head unit is connected
     */
    public boolean hasPositionInformationCapability() throws MySpinException {
        if (!connected) {
            throw new MySpinException("No head unit connected");
        }
        return positionInformation;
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
