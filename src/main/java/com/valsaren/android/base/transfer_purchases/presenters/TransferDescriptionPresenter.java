/*
 * Contract for the screen that describes the purchase transfer. It exposes the signed-in profile
 * and which action button to show, accepts button presses, and emits navigation events as streams.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.github.dmstocking.optional.java.util.Optional;

import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.Observable;

public interface TransferDescriptionPresenter {
    enum ActionButtonType {
        LOG_IN, NEXT;
    }

    Observable<Optional<UserProfile>> descriptionTextData();

    Observable<ActionButtonType> actionButtonType();

    void actionButtonPressed();

    void closeButtonPressed();

    Observable<Object> openLoginScreen();

    Observable<Object> proceedToRestoreTransferScreen();

    Observable<Object> closeTransferScreens();
}
