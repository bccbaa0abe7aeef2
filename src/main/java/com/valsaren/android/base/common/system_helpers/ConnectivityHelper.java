/*
 * A lazily created singleton that tracks whether the device has a connected active network and
 * whether that network is metered. initialize takes the Application and does three things: it
 * registers this object for connectivity-change broadcasts, caches the ConnectivityManager and
 * takes a first reading. Each later broadcast re-reads both flags through update, and the getters
 * return the last stored values.
 */
package com.valsaren.android.base.common.system_helpers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectivityHelper extends BroadcastReceiver {

    private static final String TAG = ConnectivityHelper.class.getSimpleName();
    private static final boolean DBG = false;


    private AtomicBoolean mHasConnection = new AtomicBoolean(false);
    private AtomicBoolean mIsWiFi = new AtomicBoolean(false);
    /**
     * Starts true, so until the first update the network counts as metered.
     */
    private AtomicBoolean mIsMetered = new AtomicBoolean(true);

    private ConnectivityManager mConnectivityManager = null;

    /**
     * Holder idiom: the JVM builds the instance when this nested class is first initialised, which
     * happens on the first call to getInstance.
     */
    private static class ConnectivityHelperHolder {
        private static ConnectivityHelper instance = new ConnectivityHelper();
    }

    public static ConnectivityHelper getInstance() {
        return ConnectivityHelperHolder.instance;
    }

    private ConnectivityHelper() {
    }

    @Override public void onReceive(Context context, Intent intent) {
        update();
    }

    public void initialize(Application application) {
        // A non-null manager marks the helper as already initialised. Repeated calls therefore
        // neither register the receiver twice nor reread state.
        if (mConnectivityManager != null) {
            return;
        }
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mConnectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        update();
    }

    private void update() {
        // Until initialize has run, any call leaves the stored flags at their defaults.
        if (mConnectivityManager == null) {
            return;
        }
        NetworkInfo networkInfo =  mConnectivityManager.getActiveNetworkInfo();
        mHasConnection.set(networkInfo != null && networkInfo.isConnected());
        mIsMetered.set(ConnectivityManagerCompat.isActiveNetworkMetered(mConnectivityManager));
    }

    public boolean getHasConnection() {
        return mHasConnection.get();
    }

    public boolean getIsMetered() {
        return mIsMetered.get();
    }
}
