/*
 * Turns two callback-based InAppStoreManager operations, preparing the product list and restoring
 * purchases, into rx Singles. Each subscription registers its own listener, then starts the
 * operation, and removes that listener when unsubscribed. Both success and failure arrive through
 * onSuccess: an empty Optional means success and a present Optional carries the failure message.
 * The nested Listener gives no-op bodies for every InAppStoreEventListener method, so each
 * anonymous subclass overrides only the pair of callbacks its operation needs.
 */
package com.valsaren.android.base.inappstore.rx;

import com.github.dmstocking.optional.java.util.Optional;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.PurchaseError;

import rx.Single;

public final class RxAppStore {
    private RxAppStore() {
    }

    /**
     * Cold Single, so each subscriber triggers a new prepareProductList call and gets its own
     * listener.
     */
    public static Single<Optional<String>> prepareProductList(InAppStoreManager inAppStoreManager) {
        return Single
            .fromEmitter(emitter -> {
                Listener listener = new Listener() {
                    @Override
                    public void onProductListPrepared() {
                        emitter.onSuccess(Optional.empty());
                    }

                    @Override
                    public void onProductListPreparationFailed(String errorMessage) {
                        // A null message becomes "" because Optional.of rejects null, so a failure
                        // with no text still comes out as a present Optional.
                        emitter.onSuccess(Optional.of(errorMessage != null ? errorMessage : ""));
                    }
                };

                // Set before registering, so an unsubscribe at any point afterwards still
                // unregisters this listener.
                emitter.setCancellation(() -> inAppStoreManager.removeInAppStoreEventListener(listener));

                // Registered before the operation starts, so a callback fired synchronously inside
                // prepareProductList is not missed.
                inAppStoreManager.addInAppStoreEventListener(listener);
                inAppStoreManager.prepareProductList();
            });
    }

    public static Single<Optional<String>> restorePurchases(InAppStoreManager inAppStoreManager) {
        return Single
            .fromEmitter(emitter -> {
                Listener listener = new Listener() {
                    @Override
                    public void onPurchasesRestored() {
                        emitter.onSuccess(Optional.empty());
                    }

                    @Override
                    public void onPurchasesRestoreFailed(String errorMessage) {
                        // Same null-to-"" mapping as the product list; callers test isPresent, not
                        // the text, to detect failure.
                        emitter.onSuccess(Optional.of(errorMessage != null ? errorMessage : ""));
                    }
                };

                emitter.setCancellation(() -> inAppStoreManager.removeInAppStoreEventListener(listener));

                inAppStoreManager.addInAppStoreEventListener(listener);
                inAppStoreManager.restorePurchases();
            });
    }

    /**
     * Adapter with empty bodies for all ten callbacks; the listeners above override only the
     * events they turn into a result and ignore the others.
     */
    private static class Listener implements InAppStoreEventListener {
        @Override
        public void onProductPurchased(String s) {

        }

        @Override
        public void onProductPurchaseFailed(String s, PurchaseError purchaseError) {

        }

        @Override
        public void onInstallationStatusChanged(String s, InstallationStatus installationStatus) {

        }

        @Override
        public void onInstallationProgressChanged(String s, InstallationProgress installationProgress) {

        }

        @Override
        public void onInstallationFinished() {

        }

        @Override
        public void onInstallationErrorOccurred(String s, InstallationError installationError) {

        }

        @Override
        public void onProductListPrepared() {

        }

        @Override
        public void onProductListPreparationFailed(String s) {

        }

        @Override
        public void onPurchasesRestored() {

        }

        @Override
        public void onPurchasesRestoreFailed(String s) {

        }
    }
}
