/*
 * Turns the two onboarding button clicks into navigation events. Transferring leads to the welcome
 * transfer screen, and declining closes the transfer screens so onboarding continues. Each click
 * pushes one marker onto its own publish relay, and no state is kept, so events reach only current
 * subscribers.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.jakewharton.rxrelay.PublishRelay;
import com.valsaren.android.base.common.util.Unit;

import rx.Observable;

public final class TransferOnboardingPresenterImpl implements TransferOnboardingPresenter {
    private final PublishRelay<Object> proceedToWelcomeTransferScreen = PublishRelay.create();
    private final PublishRelay<Object> closeTransferScreensAndContinueOnboarding = PublishRelay.create();

    @Override
    public void transferButtonClicked() {
        proceedToWelcomeTransferScreen.call(Unit.INSTANCE);
    }

    @Override
    public void doNotTransferButtonClicked() {
        closeTransferScreensAndContinueOnboarding.call(Unit.INSTANCE);
    }

    @Override
    public Observable<Object> proceedToWelcomeTransferScreen() {
        return proceedToWelcomeTransferScreen;
    }

    @Override
    public Observable<Object> closeTransferScreensAndContinueOnboarding() {
        return closeTransferScreensAndContinueOnboarding;
    }
}
