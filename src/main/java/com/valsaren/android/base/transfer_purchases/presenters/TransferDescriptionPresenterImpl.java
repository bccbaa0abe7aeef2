/*
 * Drives the transfer description screen from the profile manager. The description text and the
 * button type both come from the profile stream, and presses become one-shot navigation events on
 * publish relays. A press checks the login state at that moment, so it routes to login or to the
 * restore step without waiting on any stream.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.github.dmstocking.optional.java.util.Optional;
import com.jakewharton.rxrelay.PublishRelay;
import com.valsaren.android.base.common.util.Unit;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.rx.RxUserProfile;

import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.Observable;

public final class TransferDescriptionPresenterImpl implements TransferDescriptionPresenter {
    private final ProfileManager profileManager;

    /**
     * Publish relays keep no value, so only observers subscribed at the moment of a press receive
     * its navigation event.
     */
    private final PublishRelay<Object> openLoginScreen = PublishRelay.create();
    private final PublishRelay<Object> proceedToRestoreTransferScreen = PublishRelay.create();
    private final PublishRelay<Object> closeTransferScreens = PublishRelay.create();

    public TransferDescriptionPresenterImpl(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public Observable<Optional<UserProfile>> descriptionTextData() {
        return RxUserProfile.userProfile(profileManager);
    }

    @Override
    public Observable<ActionButtonType> actionButtonType() {
        // Presence is reduced to a boolean before distinctUntilChanged. A profile stream of empty,
        // profile A, profile B therefore yields LOG_IN then NEXT once, not a repeated NEXT.
        return RxUserProfile.userProfile(profileManager)
                .map(Optional::isPresent)
                .distinctUntilChanged()
                .map(logged -> logged ? ActionButtonType.NEXT : ActionButtonType.LOG_IN);
    }

    @Override
    public void actionButtonPressed() {
        if (profileManager.isLoggedIn()) {
            proceedToRestoreTransferScreen.call(Unit.INSTANCE);
        } else {
            openLoginScreen.call(Unit.INSTANCE);
        }
    }

    @Override
    public void closeButtonPressed() {
        closeTransferScreens.call(Unit.INSTANCE);
    }

    @Override
    public Observable<Object> openLoginScreen() {
        return openLoginScreen;
    }

    @Override
    public Observable<Object> proceedToRestoreTransferScreen() {
        return proceedToRestoreTransferScreen;
    }

    @Override
    public Observable<Object> closeTransferScreens() {
        return closeTransferScreens;
    }
}
