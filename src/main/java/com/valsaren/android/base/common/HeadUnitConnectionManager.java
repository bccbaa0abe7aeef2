/*
 * Lazily created singleton that republishes the SDK's head-unit connection flag through a
 * BehaviorSubject, so a late subscriber at once receives the latest value. The constructor
 * subscribes once, drops repeated equal values and forwards each change into the subject.
 */
package com.valsaren.android.base.common;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.valsaren.android.base.myspin.MySpinRxWrapper;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class HeadUnitConnectionManager {

    private BehaviorSubject<Boolean> isConnectedBus = BehaviorSubject.create();

    private HeadUnitConnectionManager() {
        MySpinRxWrapper.getIsConnected(MySpinServerSDK.sharedInstance())
                       .distinctUntilChanged()
                       .doOnNext(isConnectedBus::onNext)
                       .subscribe();
    }

    public static HeadUnitConnectionManager getInstance() {
        return Holder.INSTANCE;
    }

    public Observable<Boolean> getIsConnectedBus() {
        return isConnectedBus;
    }

    /**
     * INSTANCE is built when getInstance first loads Holder, so construction waits until the first
     * call.
     */
    private static final class Holder {

        private static final HeadUnitConnectionManager INSTANCE = new HeadUnitConnectionManager();
    }

}
