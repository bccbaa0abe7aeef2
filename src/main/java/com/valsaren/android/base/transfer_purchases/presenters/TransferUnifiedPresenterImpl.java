/*
 * Chooses between opening and installing the app. start asks the gateway whether the app is
 * installed and stores the answer in a behavior relay, and both the description and the button
 * type are mapped from it. A press reads the stored answer and calls the matching gateway method,
 * while closing is a plain navigation event.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.valsaren.android.base.common.util.Unit;

import rx.Observable;

public final class TransferUnifiedPresenterImpl implements TransferUnifiedPresenter {
    private final ValsarenAppInstallationGateway gateway;

    private final PublishRelay<Object> closeTransferScreens = PublishRelay.create();

    /**
     * Created without a value, so the two type streams emit nothing and a press has no answer to
     * read until start has run once. Each later start re-checks the gateway.
     */
    private final BehaviorRelay<Boolean> isValsarenInstalled = BehaviorRelay.create();

    public TransferUnifiedPresenterImpl(ValsarenAppInstallationGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void start() {
        isValsarenInstalled.call(gateway.isValsarenInstalled());
    }

    @Override
    public void stop() {
    }

    @Override
    public Observable<DescriptionType> descriptionType() {
        return isValsarenInstalled.map(installed ->
                installed ? DescriptionType.OPEN : DescriptionType.INSTALL);
    }

    @Override
    public Observable<ActionButtonType> actionButtonType() {
        return isValsarenInstalled.map(installed -> installed ?
                ActionButtonType.OPEN :
                ActionButtonType.INSTALL);
    }

    @Override
    public void actionButtonPressed() {
        if (isValsarenInstalled.getValue()) {
            gateway.openInstalledValsarenApp();
        } else {
            gateway.openValsarenAppInStore();
        }
    }

    @Override
    public void closeButtonPressed() {
        closeTransferScreens.call(Unit.INSTANCE);
    }

    @Override
    public Observable<Object> closeTransferScreens() {
        return closeTransferScreens;
    }
}
