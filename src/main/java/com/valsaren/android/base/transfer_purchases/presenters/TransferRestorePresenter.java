/*
 * Contract for the restore-purchases step. It has lifecycle callbacks, streams for the progress
 * indicator, the action and skip buttons and the error text, and navigation to the unified step or
 * out of the transfer.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.github.dmstocking.optional.java.util.Optional;

import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.Observable;

public interface TransferRestorePresenter {
    /**
     * The same button restores when idle and cancels a restore that is running.
     */
    enum ActionButtonType {
        RESTORE, CANCEL
    }

    void created();

    void activated();

    void deactivated();

    void destroyed();

    Observable<Optional<UserProfile>> descriptionTextData();

    Observable<Boolean> showRestoreProgressIndicator();

    Observable<ActionButtonType> actionButtonType();

    Observable<Boolean> showSkipRestoreButton();

    Observable<String> restoreErrorText();

    void actionButtonPressed();

    void skipRestoreButtonPressed();

    Observable<Object> proceedToUnifiedTransferScreen();

    Observable<Object> closeTransferScreens();
}
