package mivono.android.navigationsystem.inappstore;

/**
 * Callbacks for the store's asynchronous work; each failure callback pairs with a success callback
 * for the same operation.
 */
public interface InAppStoreEventListener
{
	/** Product list preparation finished successfully */
	void onProductListPrepared();

	/** Product list preparation failed */
	void onProductListPreparationFailed(String reason);

	/** Installation progress changed */
	void onInstallationProgressChanged(String bundleId, InstallationProgress stats);

	/** Installation status changed */
	void onInstallationStatusChanged(String bundleId, InstallationStatus status);

	/** Installation error occurred */
	void onInstallationErrorOccurred(String bundleId, InstallationError error);

	/** Installation finished */
	void onInstallationFinished();

	/** Product purchase succeeded */
	void onProductPurchased(String bundleId);

	/** Product purchase failed */
	void onProductPurchaseFailed(String bundleId, PurchaseError error);

	/** All previous purchases restored */
	void onPurchasesRestored();

	/** Restoring previous purchases failed */
	void onPurchasesRestoreFailed(String reason);
}
