package mivono.android.navigationsystem.inappstore;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point to the native store; loading the class loads the native library and runs nativeInit
 * once, before any instance exists.
 */
public class InAppStoreManager
{
	static
	{
		// The library must be loaded before nativeInit, since nativeInit is a native method and
		// cannot resolve earlier.
		System.loadLibrary("NavigationSystem");
		nativeInit();
	}

	/** Activity instance, used to start activities */
	private static Activity mActivity;
	/** Static method that returns Activity object */
	static Activity getActivity() { return mActivity; }

	/** Inner listener registered with the native store core; forwards events to all added listeners. */
	private final InAppStoreEventListener inAppStoreEventListener = new InnerInAppStoreEventListener();
	/** List of InAppStoreEventListener */
	private final List<InAppStoreEventListener> eventListeners = new CopyOnWriteArrayList<InAppStoreEventListener>();

	/**
	 * Constructor
	 * @param activity - instance of Activity
	 */	
	public InAppStoreManager(Activity activity)
	{
		// The activity is held in a static field, so a newer manager replaces it for every caller
		// of getActivity.
		mActivity = activity;
		// Only the inner forwarder is registered natively; clients add their listeners to
		// eventListeners instead.
		setInAppStoreEventListener(inAppStoreEventListener);
	}

	/**
	 * Forward activity results here so the store kit can finish its flow; nothing happens while no
	 * kit instance exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		InAppStoreKit inAppStore = InAppStoreKit.getInstance();
		if (inAppStore != null)
			inAppStore.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Delete InAppStoreManager instance.
	 */
	public void destroy()
	{
		// Unregister natively before clearing the activity, so no further events reach this
		// instance after destroy.
		setInAppStoreEventListener(null);
		mActivity = null;
	}

	public void addInAppStoreEventListener(InAppStoreEventListener listener)
	{
		// The list is copy-on-write, so adding or removing listeners during event delivery is
		// allowed and does not affect the loop in progress. The same listener added twice receives
		// each event twice.
		eventListeners.add(listener);
	}

	public void removeInAppStoreEventListener(InAppStoreEventListener listener)
	{
		eventListeners.remove(listener);
	}

	/** Prepares product list. */
	public native void prepareProductList();

	/** Returns true if list of installable products is being prepared, false otherwise */
	public native boolean isProductListPreparationInProgress();

	/** Returns true if list of installable products was prepared, false otherwise */
	public native boolean isProductListPrepared();

	/** Cancels preparation of the list of products ready for installation */
	public native void cancelProductListPreparation();

	/**
	 * The enum ordinal is passed to native code, so the ProductType declaration order must match
	 * the native numbering.
	 */
	public Product[] getProducts(ProductType type) { return getProducts(type.ordinal()); }
	private native Product[] getProducts(int type);

	/** Returns array of products, that user has purchased already */
	public native Product[] getPurchasedProducts();

	/** Returns array of installed products */
	public native Product[] getInstalledProducts();

	/** Returns list of products with available update */
	public native Product[] getProductsWithUpdate();

	/** Returns the number of available product updates */
	public native int getUpdateCount();

	/** Returns products that are currently being installed */
	public native Product[] getProductsBeingInstalled();

	/** Returns the number of new products that user hasn't seen yet */
	public native int getNewProductCount();

	/** Returns true if product with input id is disabled, false otherwise */
	public native boolean isProductDisabled(String productId);


	/** Returns root group that includes different products and countries */
	public native Group getRootGroup();

	/**
	 * Convenience search with only the pattern set; every other SearchParameters field keeps its
	 * default value.
	 */
	public void findItems(String productId, String pattern, SearchListener listener)
	{
		SearchParameters params = new SearchParameters();
		params.pattern = pattern;
		findItems(productId, params, listener);
	}

	public native void findItems(String productId, SearchParameters params, SearchListener listener);

	/** Cancels searching of items in store */
	public native void cancelItemsSearch();

	/** Returns country with input ISO 3 code */
	public native Country getCountryByIso3Code(String iso3Code);

	/** Returns country with input id */
	public native Country getCountry(String itemId);

	/** Returns group with input id */
	public native Group getGroup(String itemId);

	/** Returns product with input id */
	public native Product getProduct(String itemId);

	/** Returns current array of promotions */
	public native PromotionArray getPromotions();

	/** Returns information about user purchases and downloads */
	public native UserInfo getUserInfo();


	/**
	 * Purchase product with a certain ID.
	 * @param bundleId - ID of a product.
	 */
	public native void purchaseProduct(String bundleId);

	/**
	 * Restore previous purchases.
	 */
	public native void restorePurchases();

	/**
	 * Begin installation of product with a certain ID
	 * @param bundleId - ID of a product.
	 * @param includeDependencies - if true, product dependencies are also downloaded and installed.
	 */
	public native void installProduct(String bundleId, boolean includeDependencies);

	/**
	 * Update product with a certain ID
	 * @param bundleId - ID of a product.
	 * @param includeDependencies - if true, product dependencies are also downloaded and installed
	 */
	public native void updateProduct(String bundleId, boolean includeDependencies);

	/**
	 * Uninstall products with certain IDs
	 * @param productIds - ID of a products
	 */
	public native void uninstallProducts(String[] productIds);

	/**
	 * Start or resume installations of products.
	 */
	public native void resumeInstallation();

	/**
	 * Pause all installations of products.
	 */
	public native void pauseInstallation();

	/**
	 * Cancel all installations of products.
	 */
	public native void cancelInstallation();

	/**
	 * Retry (resume) all installations of products.
	 */
	public native void retryInstallation();

	/**
	 * Check, is installation paused or not
	 */
	public native boolean isInstallationPaused();

	/**
	 * Check if anything is being currently installed.
	 */
	public native boolean hasUnfinishedInstallation();

	/**
	 * Check if at least one map is installed
	 */
	public native boolean hasInstalledMaps();

	/**
	 * Get common installation progress
	 */
	public native InstallationProgress getInstallationProgress();

	/**
	 * A distinct native name is needed because the no-argument overload is already bound to native
	 * code.
	 */
	public InstallationProgress getInstallationProgress(String bundleId)
	{
		return getProductInstallationProgress(bundleId);
	}
	private native InstallationProgress getProductInstallationProgress(String bundleId);

	/**
	 * Get installation status.
	 */
	public native InstallationStatus getInstallationStatus(String bundleId);

	/**
	 * Get installation error.
	 */
	public native InstallationError getInstallationError(String bundleId);

	/**
	 * Wraps a single id in a one-element array for the batch call.
	 */
	public void uninstallProduct(String bundleId) { uninstallProducts(new String[] { bundleId }); }

	/**
	 * Cancel installation for the specified product.
	 */
	public void cancelInstallation(String bundleId) { cancelProductInstallation(bundleId); }
	private native void cancelProductInstallation(String bundleId);

	/**
	 * Pause installation for the specified product.
	 */
	public void pauseInstallation(String bundleId) { pauseProductInstallation(bundleId); }
	private native void pauseProductInstallation(String bundleId);

	/**
	 * Resume installation for the specified product.
	 */
	public void resumeInstallation(String bundleId) { resumeProductInstallation(bundleId); }
	private native void resumeProductInstallation(String bundleId);

	/**
	 * Retry installation for the specified product.
	 */
	public void retryInstallation(String bundleId) { retryProductInstallation(bundleId); }
	private native void retryProductInstallation(String bundleId);

	/**
	 * Called once from the static initializer.
	 */
	private native static void nativeInit();

	private native void setInAppStoreEventListener(InAppStoreEventListener listener);

	/**
	 * Forwards each native event to every registered listener in order; an exception thrown by one
	 * listener stops delivery to the listeners after it.
	 */
	private class InnerInAppStoreEventListener implements InAppStoreEventListener
	{
		public void onProductListPrepared()
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onProductListPrepared();
		}

		public void onProductListPreparationFailed(String reason)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onProductListPreparationFailed(reason);
		}

		public void onInstallationProgressChanged(String bundleId, InstallationProgress stats)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onInstallationProgressChanged(bundleId, stats);
		}

		public void onInstallationStatusChanged(String bundleId, InstallationStatus status)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onInstallationStatusChanged(bundleId, status);
		}

		public void onInstallationErrorOccurred(String bundleId, InstallationError error)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onInstallationErrorOccurred(bundleId, error);
		}

		public void onInstallationFinished()
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onInstallationFinished();
		}

		public void onProductPurchased(String bundleId)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onProductPurchased(bundleId);
		}

		public void onProductPurchaseFailed(String bundleId, PurchaseError error)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onProductPurchaseFailed(bundleId, error);
		}

		public void onPurchasesRestored()
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onPurchasesRestored();
		}

		public void onPurchasesRestoreFailed(String reason)
		{
			for (InAppStoreEventListener l : eventListeners)
				l.onPurchasesRestoreFailed(reason);
		}
	};
}
