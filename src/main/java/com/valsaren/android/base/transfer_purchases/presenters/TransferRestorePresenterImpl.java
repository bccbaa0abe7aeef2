/*
 * Runs the purchase restore step as a small state machine held in a behavior relay: Idle,
 * Restoring, Error or Restored. Every UI stream is a mapping of that state, so a view sees the
 * current state as soon as it subscribes. The action button starts a restore through the store
 * manager or cancels it, and the restore's callbacks move the state. While the presenter is
 * active, between activated and deactivated, reaching Restored triggers navigation to the unified
 * step.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import com.github.dmstocking.optional.java.util.Optional;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.valsaren.android.base.common.util.Unit;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.rx.RxUserProfile;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public final class TransferRestorePresenterImpl implements TransferRestorePresenter {
    private final InAppStoreManager inAppStoreManager;
    private final ProfileManager userProfileManager;

    /**
     * Empty error text means there is no error to show. It starts empty and is reset on each new
     * attempt or cancel.
     */
    private final BehaviorRelay<State> state = BehaviorRelay.create(State.Idle);
    private final BehaviorRelay<String> errorText = BehaviorRelay.create("");

    private final PublishRelay<Object> proceedToUnifiedTransferScreen = PublishRelay.create();
    private final PublishRelay<Object> closeTransferScreens = PublishRelay.create();

    /**
     * Two separate composites let deactivating drop only the navigation watcher without cancelling
     * a running restore. Clear leaves each composite reusable for later adds.
     */
    private final CompositeSubscription activatedSubscription = new CompositeSubscription();
    private final CompositeSubscription restoreSubscriptions = new CompositeSubscription();

    public TransferRestorePresenterImpl(InAppStoreManager inAppStoreManager, ProfileManager userProfileManager) {
        this.inAppStoreManager = inAppStoreManager;
        this.userProfileManager = userProfileManager;
    }

    @Override
    public void destroyed() {
        // Clearing here unsubscribes a running restore, and its doOnUnsubscribe puts the state
        // back to Idle.
        restoreSubscriptions.clear();
    }

    @Override
    public void created() {
    }

    @Override
    public void activated() {
        // The behavior relay replays the latest state, so a restore that finished while inactive
        // still navigates on the next activation. takeFirst then ends the watch after one event.
        activatedSubscription.add(state.takeFirst(state -> state == State.Restored)
                .subscribe(proceedToUnifiedTransferScreen));
    }

    @Override
    public void deactivated() {
        activatedSubscription.clear();
    }

    @Override
    public Observable<Optional<UserProfile>> descriptionTextData() {
        return RxUserProfile.userProfile(userProfileManager);
    }

    @Override
    public Observable<Boolean> showRestoreProgressIndicator() {
        return state.map(state -> state == State.Restoring);
    }

    @Override
    public Observable<ActionButtonType> actionButtonType() {
        return state.map(state ->
                state == State.Restoring ? ActionButtonType.CANCEL : ActionButtonType.RESTORE);
    }

    @Override
    public Observable<Boolean> showSkipRestoreButton() {
        // Skip is offered only when nothing is running and no restore has succeeded.
        return state.map(state -> state == State.Idle || state == State.Error);
    }

    @Override
    public Observable<String> restoreErrorText() {
        return errorText;
    }

    @Override
    public void actionButtonPressed() {
        // A second press while Restoring acts as cancel.
        if (state.getValue() == State.Restoring) {
            restoreSubscriptions.clear();
        } else {
            restoreSubscriptions.add(RxAppStore.restorePurchases(inAppStoreManager)
                    .doOnSubscribe(() -> {
                        state.call(State.Restoring);
                        errorText.call("");
                    })
                    .doOnUnsubscribe(() -> {
                        state.call(State.Idle);
                        errorText.call("");
                    })
                    .doOnSuccess(error -> {
                        // The result carries an error message when present, and its absence means
                        // the restore succeeded.
                        if (error.isPresent()) {
                            state.call(State.Error);
                            errorText.call(error.get());
                        } else {
                            state.call(State.Restored);
                            errorText.call("");
                        }
                    })
                    .subscribe());
        }
    }

    @Override
    public void skipRestoreButtonPressed() {
        closeTransferScreens.call(Unit.INSTANCE);
    }

    @Override
    public Observable<Object> proceedToUnifiedTransferScreen() {
        return proceedToUnifiedTransferScreen;
    }

    @Override
    public Observable<Object> closeTransferScreens() {
        return closeTransferScreens;
    }

    private enum State {Idle, Restoring, Error, Restored}
}
