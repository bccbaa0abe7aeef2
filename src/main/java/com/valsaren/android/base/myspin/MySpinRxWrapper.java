/*
 * Turns the MySpin SDK connection-state listener into an Observable that emits the current
 * connection state on subscribe and then each reported change.
 */
package com.valsaren.android.base.myspin;

import com.bosch.myspin.serversdk.MySpinServerSDK;

import rx.Emitter;
import rx.Observable;

public class MySpinRxWrapper {

    public static Observable<Boolean> getIsConnected(MySpinServerSDK mySpinServerSDK) {
        return Observable.create(emitter -> {
            MySpinServerSDK.ConnectionStateListener connectionStateListener = state -> emitter.onNext(state);
            // Cancellation is set before registering, so unsubscribing removes the listener;
            // LATEST backpressure keeps only the newest state a slow subscriber has not taken yet.
            emitter.setCancellation(() -> mySpinServerSDK.unregisterConnectionStateListener(connectionStateListener));
            mySpinServerSDK.registerConnectionStateListener(connectionStateListener);
            // Emitted after registering, so a change between the two calls still reaches the
            // subscriber, though the same state may then arrive twice.
            emitter.onNext(mySpinServerSDK.isConnected());
        }, Emitter.BackpressureMode.LATEST);
    }
}
