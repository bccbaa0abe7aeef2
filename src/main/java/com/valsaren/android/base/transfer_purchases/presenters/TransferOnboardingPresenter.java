/*
 * Contract for the onboarding choice to transfer purchases or skip, with each button mapped to a
 * navigation stream.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import rx.Observable;

public interface TransferOnboardingPresenter {
    void transferButtonClicked();

    void doNotTransferButtonClicked();

    Observable<Object> proceedToWelcomeTransferScreen();

    Observable<Object> closeTransferScreensAndContinueOnboarding();
}
