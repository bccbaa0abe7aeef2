package mivono.android.navigationsystem;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.PurchaseError;

/** A store listener that ignores everything; tests override what they wait for. */
class StoreEvents implements InAppStoreEventListener {
    public void onProductListPrepared() { }
    public void onProductListPreparationFailed(String reason) { }
    public void onInstallationProgressChanged(String bundleId, InstallationProgress stats) { }
    public void onInstallationStatusChanged(String bundleId, InstallationStatus status) { }
    public void onInstallationErrorOccurred(String bundleId, InstallationError error) { }
    public void onInstallationFinished() { }
    public void onProductPurchased(String bundleId) { }
    public void onProductPurchaseFailed(String bundleId, PurchaseError error) { }
    public void onPurchasesRestored() { }
    public void onPurchasesRestoreFailed(String reason) { }
}
