/*
 * Connects native code to the Google Play In-app Billing v3 service: setUp binds to the Play
 * Store's IInAppBillingService, and once connected the other methods can buy, consume, look up SKU
 * details and list owned purchases. Every outcome goes back through one of the native methods at
 * the end of the class, posted to mHandler, and carries the caller's opaque long callbacks value
 * unchanged. The plain variants do their blocking service calls on the caller's thread, while the
 * Async variants run them on a new thread and serialize through asyncLock. A purchase is only
 * started by purchaseItem; its result arrives through handleActivityResult, which the hosting
 * activity must call, and the two are matched by the request code kept in currentRequestInfo.
 * dispose unbinds the service and clears the global instance.
 */
package mivono.android.navigationsystem.inappstore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import mivono.android.navigationsystem.Logger;
import mivono.android.navigationsystem.NavigationSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor stores each new instance in g_Instance, so getInstance returns the most recently
 * constructed one until dispose clears it.
 */
class InAppStoreKit {

	/**
	 * Indexed directly by a billing response code through getBillingResultDescription, so the
	 * order must follow the numeric codes below; for example, code 7 gives "ITEM_ALREADY_OWNED".
	 * Index 2 has no constant in this class and reads "<UNKNOWN>".
	 */
	public static final String[] BILLING_RESULT_DESCRIPTIONS = new String[]{
		"OK",
		"USER_CANCELED",
		"<UNKNOWN>",
		"BILLING_UNAVAILABLE",
		"ITEM_UNAVAILABLE",
		"DEVELOPER_ERROR",
		"RESULT_ERROR",
		"ITEM_ALREADY_OWNED",
		"ITEM_NOT_OWNED"
	};

	/**
	 * Upper bound, inclusive, for generateRequestCode, so purchase request codes fall in 0..65535.
	 */
	private final static int MAX_REQUEST_CODE = 65535;
	/**
	 * Passed as the API version argument to every service call in this class.
	 */
	public final static int API_VERSION = 3;
	/**
	 * getItemData splits its identifiers into chunks of this size, one getSkuDetails call per
	 * chunk; for example, 45 identifiers become calls with 20, 20 and 5.
	 */
	public final static int MAX_SKUS_TO_QUERY_AT_ONCE = 20;

	/**
	 * Numeric billing response codes that the service returns; they also serve as the error codes
	 * passed to the native failure callbacks.
	 */
	public final static int BILLING_RESPONSE_RESULT_OK = 0;
	public final static int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public final static int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public final static int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public final static int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public final static int BILLING_RESPONSE_RESULT_ERROR = 6;
	public final static int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public final static int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/**
	 * JSON keys read from purchase data strings by getOrderId, getPurchaseTokenByIdentifier and
	 * restoreCompletedTransactions.
	 */
	public final static String PURCHASE_DATA_KEY_ORDER_ID = "orderId";
	public final static String PURCHASE_DATA_KEY_PRODUCT_ID = "productId";
	public final static String PURCHASE_DATA_KEY_PURCHASE_TOKEN = "purchaseToken";

	/**
	 * Bundle key under which getItemData puts each chunk of identifiers for getSkuDetails.
	 */
	public final static String REQUEST_ITEM_ID_LIST = "ITEM_ID_LIST";

	/**
	 * Bundle and Intent extra keys read from service responses and from the purchase activity
	 * result.
	 */
	public final static String RESPONSE_CODE = "RESPONSE_CODE";
	public final static String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	public final static String RESPONSE_BUY_INTENT = "BUY_INTENT";
	public final static String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public final static String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public final static String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public final static String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	public final static String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public final static String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

	/**
	 * toString returns the service's item type string, so each call site passes
	 * itemType.toString() straight to the service.
	 */
	public enum ItemType {
		PRODUCT("inapp"),
		SUBSCRIPTION("subs");

		private String text;

		ItemType(String text) {
			this.text = text;
		}

		public String toString() {
			return this.text;
		}
	}

	static {
		// Runs once when the class is loaded, before any instance exists, so the native library
		// that backs nativeInit has to be loaded by then or the call fails with
		// UnsatisfiedLinkError.
		nativeInit();
	};

	/**
	 * The support flags are reset, so isBillingSupported returns false afterwards even though
	 * billingService keeps its last value. Unbinding only happens if setUp created a connection.
	 */
	public void dispose() {
		Logger.LogI("dispose");
		g_Instance = null;
		if (this.serviceConnection != null) {
			Logger.LogI("Unbinding from service");
			if (this.applicationContext != null)
				this.applicationContext.unbindService(this.serviceConnection);
			this.isProductBillingSupported = false;
			this.isSubscriptionBillingSupported = false;
			this.serviceConnection = null;
		}
	}

	static InAppStoreKit getInstance() {
		return g_Instance;
	}

	/**
	 * Binding is asynchronous: this method returns at once, and the support flags stay false until
	 * onServiceConnected has run and queried the service. Calls made before that fail with
	 * BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. With no application context, nothing is bound
	 * and billingServiceSetupFinished is never called.
	 */
	public void setUp() {
		// Alias used by the anonymous ServiceConnection to reach this instance's fields.
		final InAppStoreKit self = this;
		Logger.LogI("Starting up...");
		if (this.applicationContext == null) {
			Logger.LogE("Application context is null");
			return;
		}
		this.serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect isBillingSupported reports false until the service connects
				// again and onServiceConnected sets the flags anew.
				self.isProductBillingSupported = false;
				self.isSubscriptionBillingSupported = false;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				self.billingService = IInAppBillingService.Stub.asInterface(service);
				if (self.billingService == null)
					return;
				try {
					// Both item types are checked separately, because a device may support
					// products but not subscriptions; only a result of BILLING_RESPONSE_RESULT_OK
					// counts as supported.
					final int productBillingStatus = self.billingService.isBillingSupported(API_VERSION, self.packageName, ItemType.PRODUCT.toString());
					final int subscriptionBillingStatus = self.billingService.isBillingSupported(API_VERSION, self.packageName, ItemType.SUBSCRIPTION.toString());
					Logger.LogI("Billing service status: product=" + Integer.toString(productBillingStatus) + "; subscription=" + Integer.toString(subscriptionBillingStatus));
					self.isProductBillingSupported = productBillingStatus == BILLING_RESPONSE_RESULT_OK;
					self.isSubscriptionBillingSupported = subscriptionBillingStatus == BILLING_RESPONSE_RESULT_OK;
					// Only the product status reaches native code; subscription support is visible
					// only through isSubscriptionBillingSupported.
					self.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							self.billingServiceSetupFinished(productBillingStatus);
						}
					});
				} catch (RemoteException e) {
					Logger.LogE("Remote exception: " + getExceptionMessage(e));
				}
			}
		};
		// The explicit package makes the intent resolve only to the Play Store's billing service;
		// Android rejects implicit intents for bindService from API 21 on.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		this.applicationContext.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Every billing operation here checks this first, so subscription requests also go ahead when
	 * only product billing is supported, and the reverse.
	 */
	public boolean isBillingSupported() {
		Logger.LogI("isBillingSupported");
		return this.billingService != null && (this.isProductBillingSupported || this.isSubscriptionBillingSupported);
	}

	public boolean isSubscriptionBillingSupported() {
		return this.billingService != null && this.isSubscriptionBillingSupported;
	}

	/**
	 * The callbacks value is stored before the buy flow starts, because success, cancel and late
	 * errors are reported later from handleActivityResult, which reads purchaseCallbacks. Starting
	 * another purchase before that result arrives overwrites it. Only errors raised while starting
	 * the flow are reported from here.
	 */
	public void purchaseProduct(final String productIdentifier, final String developerPayload, final long callbacks) {
		final int errorCode;
		Logger.LogI(String.format("purchaseProduct %s (%s)", productIdentifier, developerPayload));
		try {
			this.purchaseCallbacks = callbacks;
			this.purchaseItem(productIdentifier, developerPayload, ItemType.PRODUCT);
		} catch (PurchaseException ex) {
			errorCode = ex.getErrorCode();
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.purchaseFailed(productIdentifier, errorCode, callbacks);
				}
			});
		}
	}

	/**
	 * Same as purchaseProduct, but asks for the subscription item type; the stored callbacks value
	 * is shared with product purchases.
	 */
	public void purchaseSubscription(final String subscriptionIdentifier, final String developerPayload, final long callbacks) {
		final int errorCode;
		Logger.LogI(String.format("purchaseSubscription %s (%s)", subscriptionIdentifier, developerPayload));
		try {
			this.purchaseCallbacks = callbacks;
			this.purchaseItem(subscriptionIdentifier, developerPayload, ItemType.SUBSCRIPTION);
		} catch (PurchaseException ex) {
			errorCode = ex.getErrorCode();
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.purchaseFailed(subscriptionIdentifier, errorCode, callbacks);
				}
			});
		}
	}

	/**
	 * Blocks the calling thread for two service round trips: the owned-purchase query that finds
	 * the token, then consumePurchase. Exactly one of consumeCompleted or consumeFailed is posted.
	 */
	public void consumeProduct(final String productIdentifier, final long callbacks) {
		final int errorCode;
		Logger.LogI(String.format("consumeProduct %s", productIdentifier));
		try {
			this.consumeProduct(productIdentifier);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.consumeCompleted(productIdentifier, callbacks);
				}
			});
		} catch (ConsumeProductException ex) {
			errorCode = ex.getErrorCode();
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.consumeFailed(productIdentifier, errorCode, callbacks);
				}
			});
		}
	}

	/**
	 * The lock serializes this with the other Async variants, not with the plain variants, which
	 * never take it.
	 */
	public void consumeProductAsync(final String productIdentifier, final long callbacks) {
		Logger.LogI(String.format("consumeProductAsync %s", productIdentifier));
		final Thread consumeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InAppStoreKit.this.asyncLock.lock();
					InAppStoreKit.this.consumeProduct(productIdentifier);
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.consumeCompleted(productIdentifier, callbacks);
						}
					});
				} catch (ConsumeProductException ex) {
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// ex is effectively final, so the posted runnable can read its error
							// code after the catch block has ended.
							InAppStoreKit.this.consumeFailed(productIdentifier, ex.getErrorCode(), callbacks);
						}
					});
				} finally {
					InAppStoreKit.this.asyncLock.unlock();
				}
			}
		});
		consumeThread.start();
	}

	/**
	 * The purchase is started whatever the consume step did. For example, if the product is not
	 * owned, the first consume attempt finds no token, consumeFailed is posted with
	 * BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, and purchaseProduct still runs.
	 */
	public void consumeAndPurchaseProduct(final String productIdentifier, final String developerPayload, final long consumeCallbacks, final long purchaseCallbacks) {
		Logger.LogI(String.format("consumeAndPurchaseProduct %s (%s)", productIdentifier, developerPayload));
		try {
			this.consumeProductUntilNotOwned(productIdentifier);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.consumeCompleted(productIdentifier, consumeCallbacks);
				}
			});
		} catch (ConsumeProductException ex) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.consumeFailed(productIdentifier, ex.getErrorCode(), consumeCallbacks);
				}
			});
		}
		// Reached after either consume outcome, because the catch above does not return.
		this.purchaseProduct(productIdentifier, developerPayload, purchaseCallbacks);
	}

	public void consumeAndPurchaseProductAsync(final String productIdentifier, final String developerPayload, final long consumeCallbacks, final long purchaseCallbacks) {
		Logger.LogI(String.format("consumeAndPurchaseProductAsync %s (%s)", productIdentifier, developerPayload));
		Thread consumeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InAppStoreKit.this.asyncLock.lock();
					InAppStoreKit.this.consumeProductUntilNotOwned(productIdentifier);
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.consumeCompleted(productIdentifier, consumeCallbacks);
						}
					});
				} catch (ConsumeProductException ex) {
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.consumeFailed(productIdentifier, ex.getErrorCode(), consumeCallbacks);
						}
					});
				} finally {
					InAppStoreKit.this.asyncLock.unlock();
				}
				// Runs after the lock is released, still on the worker thread, so the purchase
				// flow is started from this background thread.
				InAppStoreKit.this.purchaseProduct(productIdentifier, developerPayload, purchaseCallbacks);
			}
		});
		consumeThread.start();
	}

	/**
	 * Returns detail JSON for products and subscriptions together. If the product query fails,
	 * itemDataRequestFailed is posted, and no error code is passed.
	 */
	public void getItemData(final String[] itemIdentifiers, final long callbacks) {
		Logger.LogI("getItemData");
		try {
			final String[] jsonItemsData = this.getItemData(itemIdentifiers);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.itemDataRequestCompleted(jsonItemsData, callbacks);
				}
			});
		} catch (GetItemDataException ex) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.itemDataRequestFailed(callbacks);
				}
			});
		}
	}

	/**
	 * Same result as getItemData, but the service calls run on a worker thread under asyncLock,
	 * and every detail string is logged before delivery.
	 */
	public void getItemDataAsync(final String[] itemIdentifiers, final long callbacks) {
		Logger.LogI("getItemDataAsync");
		Thread consumeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InAppStoreKit.this.asyncLock.lock();
					final String[] jsonItemsData = InAppStoreKit.this.getItemData(itemIdentifiers);
					int i;
					for (i = 0; i < jsonItemsData.length; ++i)
						Logger.LogI("item data: " + jsonItemsData[i]);
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.itemDataRequestCompleted(jsonItemsData, callbacks);
						}
					});
				} catch (GetItemDataException ex) {
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.itemDataRequestFailed(callbacks);
						}
					});
				} finally {
					InAppStoreKit.this.asyncLock.unlock();
				}
			}
		});
		consumeThread.start();
	}

	/**
	 * Both results are posted in order, and the Handler runs them first in, first out, so
	 * restoreCompleted reaches native code before requestForAlreadyPurchasedTransactionsCompleted.
	 * The second receives the raw purchase JSON strings as its itemIdentifiers argument.
	 */
	public void getPurchasedItems(final long callbacks) {
		Logger.LogI("getPurchasedItems(callbacks)");
		try {
			final ItemDataList purchasedItems = this.getPurchasedItems();
			final String[] jsonData = purchasedItems.getJsonData();
			restoreCompletedTransactions(jsonData, purchasedItems.getSignatures(), callbacks);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.LogI("Calling native method requestForAlreadyPurchasedTransactionsCompleted");
					InAppStoreKit.this.requestForAlreadyPurchasedTransactionsCompleted(jsonData, callbacks);
				}
			});
		} catch (GetPurchasedItemsException ex) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.LogE("getPurchasedItems(callbacks)", ex);
					InAppStoreKit.this.requestForAlreadyPurchasedTransactionsFailed(ex.getErrorCode(), callbacks);
				}
			});
		}
	}

	/**
	 * Unlike getPurchasedItems, restoreCompletedTransactions runs inside the posted runnable and
	 * posts restoreCompleted again, so here requestForAlreadyPurchasedTransactionsCompleted is
	 * delivered first and restoreCompleted after it.
	 */
	public void getPurchasedItemsAsync(final long callbacks) {
		Logger.LogI("getPurchasedItemsAsync");
		Thread getItemsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InAppStoreKit.this.asyncLock.lock();
					final ItemDataList purchasedItems = InAppStoreKit.this.getPurchasedItems();
					final String[] jsonData = purchasedItems.getJsonData();
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							restoreCompletedTransactions(jsonData, purchasedItems.getSignatures(), callbacks);
							Logger.LogI("Calling native method requestForAlreadyPurchasedTransactionsCompleted");
							InAppStoreKit.this.requestForAlreadyPurchasedTransactionsCompleted(jsonData, callbacks);
						}
					});
				} catch (GetPurchasedItemsException ex) {
					InAppStoreKit.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Logger.LogE("getPurchasedItemsAsync(callbacks)", ex);
							InAppStoreKit.this.requestForAlreadyPurchasedTransactionsFailed(ex.getErrorCode(), callbacks);
						}
					});
				} finally {
					InAppStoreKit.this.asyncLock.unlock();
				}
			}
		});
		getItemsThread.start();
	}

	/**
	 * Returns false for request codes this class did not issue, so the caller can route the result
	 * elsewhere. Otherwise it reports exactly one purchaseCompleted or purchaseFailed with the
	 * stored item identifier and purchaseCallbacks, and returns true.
	 */
	public boolean handleActivityResult(int requestCode, final int responseCode, final Intent data) {
		Logger.LogI("handleActivityResult: " + (data == null ? "null" : data.toString()));
		// Only the single request in currentRequestInfo can match; a result from an earlier
		// purchase whose code was overwritten is rejected here.
		if (requestCode != this.currentRequestInfo.requestCode) {
			Logger.LogI("Our result code is " + Integer.toString(this.currentRequestInfo.requestCode) + ", got " + Integer.toString(requestCode));
			return false;
		}
		final String itemIdentifier = this.currentRequestInfo.itemIdentifier;
		if (data == null) {
			Logger.LogW("Null data in activity result");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InAppStoreKit.this.purchaseFailed(itemIdentifier, BILLING_RESPONSE_RESULT_ERROR, InAppStoreKit.this.purchaseCallbacks);
				}
			});
			clearCurrentRequestInfo();
			return true;
		}
		// A missing RESPONSE_CODE extra is treated as success, so the outcome then depends on the
		// activity result code and the presence of the purchase data and signature.
		final int billingResponseCode = data.getIntExtra(InAppStoreKit.RESPONSE_CODE, InAppStoreKit.BILLING_RESPONSE_RESULT_OK);
		final String purchaseData = data.getStringExtra(InAppStoreKit.RESPONSE_INAPP_PURCHASE_DATA);
		final String dataSignature = data.getStringExtra(InAppStoreKit.RESPONSE_INAPP_SIGNATURE);
		Logger.LogI("handleActivityResult, resultCode: " + Integer.toString(responseCode) + ", responseCode: " + billingResponseCode);
		// Outcomes: RESULT_OK with billing OK and both strings gives purchaseCompleted; missing
		// strings give RESULT_ERROR; another billing code is passed through as the error;
		// RESULT_CANCELED gives USER_CANCELED; any other activity result gives RESULT_ERROR.
		if (responseCode == Activity.RESULT_OK) {
			if (billingResponseCode == InAppStoreKit.BILLING_RESPONSE_RESULT_OK) {
				if (purchaseData != null && dataSignature != null) {
					Logger.LogI("Product purchased! " + purchaseData + " *** " + dataSignature);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The order id is parsed on the handler thread; if the purchase JSON
							// does not parse, getOrderId supplies an empty string and the purchase
							// is still reported as completed.
							InAppStoreKit.this.purchaseCompleted(itemIdentifier, InAppStoreKit.this.getOrderId(purchaseData), purchaseData, dataSignature, InAppStoreKit.this.purchaseCallbacks);
						}
					});
				} else {
					Logger.LogI("Null purchase data and/or signature! " + purchaseData + " *** " + dataSignature);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InAppStoreKit.this.purchaseFailed(itemIdentifier, InAppStoreKit.BILLING_RESPONSE_RESULT_ERROR, InAppStoreKit.this.purchaseCallbacks);
						}
					});
					return true;
				}
			} else {
				Logger.LogW("Bad in-app billing response: " + this.getBillingResultDescription(billingResponseCode));
				this.runOnUiThread(new Runnable() {
					public void run() {
						InAppStoreKit.this.purchaseFailed(itemIdentifier, billingResponseCode, InAppStoreKit.this.purchaseCallbacks);
					}
				});
			}
		} else if (responseCode == Activity.RESULT_CANCELED) {
			Logger.LogW("The purchase has been canceled");
			this.runOnUiThread(new Runnable() {
				public void run() {
					InAppStoreKit.this.purchaseFailed(itemIdentifier, InAppStoreKit.BILLING_RESPONSE_RESULT_USER_CANCELED, InAppStoreKit.this.purchaseCallbacks);
				}
			});
		} else {
			Logger.LogW("Bad activity result: " + Integer.toString(responseCode));
			this.runOnUiThread(new Runnable() {
				public void run() {
					InAppStoreKit.this.purchaseFailed(itemIdentifier, InAppStoreKit.BILLING_RESPONSE_RESULT_ERROR, InAppStoreKit.this.purchaseCallbacks);
				}
			});
		}
		// Clearing resets the identifier and request code once the result has been reported.
		clearCurrentRequestInfo();
		return true;
	}

	/**
	 * Unchecked, because the base class extends RuntimeException, so purchaseItem can throw it
	 * without declaring it; purchaseProduct and purchaseSubscription catch it.
	 */
	private class PurchaseException extends InAppStoreKitException {
		public PurchaseException(int code) {
			super(code);
		}
	}

	/**
	 * Asks the service for a buy intent, checks its response code, records a fresh request code,
	 * then launches the Play purchase UI through the current activity. Any failure before the
	 * launch becomes a PurchaseException carrying the billing code: BILLING_UNAVAILABLE when
	 * billing is unsupported, the service's own code when it refuses, and RESULT_ERROR for a null
	 * bundle or remote or send failures.
	 */
	private void purchaseItem(String itemIdentifier, String developerPayload, ItemType itemType) {
		Logger.LogI("purchaseItem " + itemIdentifier + "; payload: " + developerPayload);
		Bundle responseBundle;
		int responseCode;
		PendingIntent buyIntent;
		if (!this.isBillingSupported())
			throw new PurchaseException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		try {
			responseBundle = this.billingService.getBuyIntent(API_VERSION, this.packageName, itemIdentifier, itemType.toString(), developerPayload);
			if (responseBundle == null)
				throw new PurchaseException(BILLING_RESPONSE_RESULT_ERROR);
			responseCode = responseBundle.getInt(InAppStoreKit.RESPONSE_CODE);
			if (responseCode != BILLING_RESPONSE_RESULT_OK) {
				Logger.LogE("Unable to buy: " + getBillingResultDescription(responseCode));
				throw new PurchaseException(responseCode);
			}
			buyIntent = (PendingIntent) responseBundle.getParcelable(InAppStoreKit.RESPONSE_BUY_INTENT);
			// The request code must be recorded before the launch, because handleActivityResult
			// compares incoming results against it.
			this.setCurrentRequestInfo(itemIdentifier, this.generateRequestCode());
			// With no activity the flow is only logged: no failure is reported and
			// currentRequestInfo keeps the new request code.
			Activity activity = InAppStoreManager.getActivity();
			if (activity != null) {
				// The request code given here is the one handleActivityResult expects back; the
				// empty fill-in intent and zero flag values leave the pending intent as the
				// service built it.
				activity.startIntentSenderForResult(buyIntent.getIntentSender(), this.currentRequestInfo.requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			} else {
				Logger.LogE("[InAppStoreKit] purchaseItem: NavigationSystem.getInstance() returned null");
			}
		} catch(RemoteException e) {
			Logger.LogE("Remote exception: " + getExceptionMessage(e));
			throw new PurchaseException(BILLING_RESPONSE_RESULT_ERROR);
		} catch (IntentSender.SendIntentException e) {
			Logger.LogE("SendIntentException: " + getExceptionMessage(e));
			throw new PurchaseException(BILLING_RESPONSE_RESULT_ERROR);
		}
	}

	private class ConsumeProductException extends InAppStoreKitException {
		public ConsumeProductException(int code) {
			super(code);
		}
	}

	/**
	 * Finds the purchase token with a full owned-purchase query of products and then
	 * subscriptions, and consumes with that token. The lookup yields null both when the product is
	 * not owned and when the query fails, so both cases are reported as
	 * BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE.
	 */
	private void consumeProduct(String productIdentifier) throws ConsumeProductException {
		Logger.LogI("consumeProduct " + productIdentifier);
		int consumeResult;
		if (!isBillingSupported())
			throw new ConsumeProductException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		String purchaseToken = getPurchaseTokenByIdentifier(productIdentifier);
		if (purchaseToken == null) {
			Logger.LogE("There is no product with ID " + productIdentifier);
			throw new ConsumeProductException(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
		}
		try {
			consumeResult = this.billingService.consumePurchase(API_VERSION, this.packageName, purchaseToken);
			if (consumeResult != BILLING_RESPONSE_RESULT_OK) {
				Logger.LogI("Consume failed: " + getBillingResultDescription(consumeResult));
				throw new ConsumeProductException(consumeResult);
			}
			Logger.LogI("Item " + purchaseToken + " consumed");
		} catch (RemoteException e) {
			Logger.LogE("Remote exception: " + getExceptionMessage(e));
			throw new ConsumeProductException(BILLING_RESPONSE_RESULT_ERROR);
		}
	}

	/**
	 * Consumes up to three times. Only the first attempt's failure is thrown; after a success, a
	 * later failure ends the loop quietly. For example, for a product owned once, attempt one
	 * succeeds, attempt two finds no token and throws ITEM_UNAVAILABLE, and the loop breaks
	 * without error. Each attempt repeats the full owned-purchase query.
	 */
	private void consumeProductUntilNotOwned(String productIdentifier) {
		int attemptsLeft = 3;
		boolean consumeCompleted = false;
		while (attemptsLeft-- > 0) {
			try {
				this.consumeProduct(productIdentifier);
				consumeCompleted = true;
			} catch (ConsumeProductException ex) {
				if (!consumeCompleted)
					throw ex;
				break;
			}
		}
	}

	private class GetItemDataException extends InAppStoreKitException {
		public GetItemDataException(int code) {
			super(code);
		}
	}

	/**
	 * A failure of the product query propagates, while a failure of the subscription query is
	 * swallowed and only the product details are returned.
	 */
	private String[] getItemData(String[] productIdentifiers) throws GetItemDataException {
		ArrayList<String> productItemsData = this.getItemData(productIdentifiers, ItemType.PRODUCT);
		try {
			productItemsData.addAll(this.getItemData(productIdentifiers, ItemType.SUBSCRIPTION));
		} catch (GetItemDataException ex) { }
		return productItemsData.toArray(new String[productItemsData.size()]);
	}

	/**
	 * Queries the service chunk by chunk and gathers every returned detail string. A null bundle,
	 * a non-OK code or a missing list marks an error and moves on to the next chunk. A
	 * RemoteException is only logged and does not mark an error. The method throws only when
	 * nothing was gathered and some chunk marked an error; for example, with 25 identifiers, 20
	 * details from chunk one and a failed chunk two, the 20 are returned.
	 */
	private ArrayList<String> getItemData(String[] productIdentifiers, ItemType itemType) throws GetItemDataException {
		Logger.LogI("getItemData, number of product identifiers is: " + String.valueOf(productIdentifiers.length));
		int pieceStart;
		boolean isErrorEncountered = false;
		String[] productIdentifiersPiece;
		Bundle originalIdentifiersBundle, detailsBundle = null;
		if (!this.isBillingSupported())
			throw new GetItemDataException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		// An empty identifier array returns an empty list without calling the service, but only
		// after the billing check above has passed.
		if (productIdentifiers.length == 0)
			return new ArrayList<String>();
		ArrayList<String> productDetails = new ArrayList<String>();
		for (pieceStart = 0; pieceStart < productIdentifiers.length; pieceStart += MAX_SKUS_TO_QUERY_AT_ONCE) {
			// The end index is capped at the array length, so the last chunk holds the remainder,
			// such as 5 of 25.
			productIdentifiersPiece = Arrays.copyOfRange(productIdentifiers, pieceStart, Math.min(pieceStart + MAX_SKUS_TO_QUERY_AT_ONCE, productIdentifiers.length));
			originalIdentifiersBundle = new Bundle();
			originalIdentifiersBundle.putStringArrayList(REQUEST_ITEM_ID_LIST, new ArrayList<String>(Arrays.asList(productIdentifiersPiece)));
			Logger.LogI("Number of SKUs to query: " + String.valueOf(productIdentifiersPiece.length));
			Logger.LogI("SKUs to query: " + originalIdentifiersBundle.toString());
			try {
				detailsBundle = this.billingService.getSkuDetails(API_VERSION, this.packageName, itemType.toString(), originalIdentifiersBundle);
				if (detailsBundle == null) {
					isErrorEncountered = true;
					continue;
				}
				int responseCode = detailsBundle.getInt(InAppStoreKit.RESPONSE_CODE);
				if (responseCode != BILLING_RESPONSE_RESULT_OK) {
					Logger.LogI("Unable to get item data: " + getBillingResultDescription(responseCode));
					isErrorEncountered = true;
					continue;
				}
				ArrayList<String> responseList = detailsBundle.getStringArrayList(InAppStoreKit.RESPONSE_GET_SKU_DETAILS_LIST);
				if (responseList != null) {
					productDetails.addAll(responseList);
				} else {
					isErrorEncountered = true;
				}
			} catch (RemoteException ex) {
				Logger.LogE("Remote exception: " + getExceptionMessage(ex));
			}
		}
		// An empty result without any marked error, such as SKUs the store does not know, is
		// returned as an empty list rather than thrown.
		if (productDetails.isEmpty() && isErrorEncountered)
			throw new GetItemDataException(BILLING_RESPONSE_RESULT_ERROR);
		return productDetails;
	}

	private class GetPurchasedItemsException extends InAppStoreKitException {
		public GetPurchasedItemsException(int code) {
			super(code);
		}
	}

	/**
	 * When billing is unsupported, this returns an empty list instead of throwing. A product query
	 * failure propagates; a subscription query failure is ignored, so only the products are kept.
	 */
	private ItemDataList getPurchasedItems() throws GetPurchasedItemsException {
		if (!this.isBillingSupported())
			return new ItemDataList();
		ItemDataList products = this.getPurchasedItems(ItemType.PRODUCT);
		try {
			products.add(this.getPurchasedItems(ItemType.SUBSCRIPTION));
		} catch (GetPurchasedItemsException ex) { }
		return products;
	}

	/**
	 * Pages through the owned purchases: each response may carry a continuation token, which is
	 * passed to the next getPurchases call until none is returned. The three collected lists stay
	 * parallel, with one identifier, JSON string and signature per index.
	 */
	private ItemDataList getPurchasedItems(ItemType itemType) {
		Logger.LogI("getPurchasedItems");
		if (!this.isBillingSupported())
			throw new GetPurchasedItemsException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		Bundle responseBundle = null;
		ArrayList<String> identifiers = new ArrayList<String>();
		ArrayList<String> jsonData = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		String continuationToken = null;
		do {
			try {
				responseBundle = this.billingService.getPurchases(API_VERSION, this.packageName, itemType.toString(), continuationToken);
				if (responseBundle == null) {
					// A null response aborts the whole query, because GetPurchasedItemsException
					// is not a RemoteException and escapes the catch below.
					throw new GetPurchasedItemsException(BILLING_RESPONSE_RESULT_ERROR);
				} else {
					ArrayList<String> itemsList, jsonList, signaturesList;
					itemsList = responseBundle.getStringArrayList(InAppStoreKit.RESPONSE_INAPP_ITEM_LIST);
					jsonList = responseBundle.getStringArrayList(InAppStoreKit.RESPONSE_INAPP_PURCHASE_DATA_LIST);
					signaturesList = responseBundle.getStringArrayList(InAppStoreKit.RESPONSE_INAPP_SIGNATURE_LIST);
					// A page missing any of the three lists adds nothing, which keeps the lists
					// aligned, but paging still goes on.
					if (itemsList != null && jsonList != null && signaturesList != null) {
						identifiers.addAll(itemsList);
						jsonData.addAll(jsonList);
						signatures.addAll(signaturesList);
					}
				}
				continuationToken = responseBundle.getString(InAppStoreKit.INAPP_CONTINUATION_TOKEN);
			} catch (RemoteException ex) {
				Logger.LogE("Remote exception: " + getExceptionMessage(ex));
				throw new GetPurchasedItemsException(BILLING_RESPONSE_RESULT_ERROR);
			}
		} while(continuationToken != null);
		Logger.LogI("Purchased " + itemType.toString() + " for package named " + this.packageName + ": " + jsonData.toString());
		return new ItemDataList(identifiers, jsonData, signatures);
	}

	/**
	 * Carries a billing response code; every constructor call here sets it, so the -1 default is
	 * never returned by the subclasses used in this class.
	 */
	private class InAppStoreKitException extends RuntimeException {
		private int errorCode = -1;

		public InAppStoreKitException(int code) {
			this.errorCode = code;
		}

		public int getErrorCode() {
			return this.errorCode;
		}
	}

	/**
	 * Any index outside the table, negative or too large, gives "<UNKNOWN>"; for example, -1 and 9
	 * both do.
	 */
	private String getBillingResultDescription(int billingResultIndex) {
		try {
			return BILLING_RESULT_DESCRIPTIONS[billingResultIndex];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return "<UNKNOWN>";
		}
	}

	/**
	 * Only one pending purchase is tracked: a new purchase replaces the identifier and request
	 * code of the previous one.
	 */
	private void setCurrentRequestInfo(String itemIdentifier, int requestCode) {
		this.currentRequestInfo.itemIdentifier = itemIdentifier;
		this.currentRequestInfo.requestCode = requestCode;
	}

	private void clearCurrentRequestInfo() {
		this.currentRequestInfo.itemIdentifier = "";
		this.currentRequestInfo.requestCode = 0;
	}

	/**
	 * Seeds a new Random with the current time in milliseconds and returns a value from 0 to 65535
	 * inclusive.
	 */
	private int generateRequestCode() {
		return new Random(new Date().getTime()).nextInt(MAX_REQUEST_CODE + 1);
	}

	/**
	 * Returns the purchase token of the first owned purchase whose productId equals the argument,
	 * or null when none match or the owned-purchase query throws. Entries that fail to parse or
	 * lack either key are skipped.
	 */
	private String getPurchaseTokenByIdentifier(String productIdentifier) {
		String[] purchasedItemsJson;
		try {
			purchasedItemsJson = this.getPurchasedItems().getJsonData();
		} catch (GetPurchasedItemsException ex) {
			return null;
		}
		for (final String item: purchasedItemsJson) {
			try {
				JSONObject eachProduct = new JSONObject(item);
				if (eachProduct.getString(InAppStoreKit.PURCHASE_DATA_KEY_PRODUCT_ID).equals(productIdentifier)) {
					return eachProduct.getString(InAppStoreKit.PURCHASE_DATA_KEY_PURCHASE_TOKEN);
				}
			} catch (JSONException ex) { }
		}
		return null;
	}

	/**
	 * Pairs purchase JSON and signatures by index, keeps entries that have both productId and
	 * orderId, and posts restoreCompleted with four parallel arrays of equal length. For example,
	 * with three JSON strings and two signatures, only the first two are looked at; if one of them
	 * lacks orderId, each array has length one.
	 */
	private void restoreCompletedTransactions(String[] jsonData, String[] signatures, long callbacks) {
		Logger.LogI("restoreCompletedTransactions");
		class Transaction {
			private String productIdentifier;
			private String orderIdentifier;
			private String receiptData;
			private String signature;
		};
		List<Transaction> transactions = new ArrayList<Transaction>();
		for (int productIdx = 0; productIdx < jsonData.length; ++productIdx) {
			// Stops at the shorter input, so every kept transaction has a signature at the same
			// index.
			if (productIdx >= signatures.length)
				break;
			JSONObject productJsonData = null;
			try {
				final String rawData = jsonData[productIdx];
				productJsonData = new JSONObject(rawData);
				Transaction transaction = new Transaction();
				transaction.productIdentifier = productJsonData.getString(PURCHASE_DATA_KEY_PRODUCT_ID);
				Logger.LogI("Restoring product " + transaction.productIdentifier);
				transaction.orderIdentifier = productJsonData.getString(PURCHASE_DATA_KEY_ORDER_ID);
				transaction.receiptData = rawData;
				transaction.signature = signatures[productIdx];
				transactions.add(transaction);
			} catch (JSONException e) {
				Logger.LogE("JSON exception " + jsonData[productIdx]);
			}
		}
		String[] productIdentifiers = new String[transactions.size()];
		String[] orderIdentifiers = new String[transactions.size()];
		String[] receiptData = new String[transactions.size()];
		String[] signaturesList = new String[transactions.size()];
		for (int idx = 0; idx < transactions.size(); ++idx) {
			Transaction transaction = transactions.get(idx);
			productIdentifiers[idx] = transaction.productIdentifier;
			orderIdentifiers[idx] = transaction.orderIdentifier;
			receiptData[idx] = transaction.receiptData;
			signaturesList[idx] = transaction.signature;
		}
		// Final copies so the posted anonymous runnable can capture the arrays.
		final String[] finalProductIdentifiers = productIdentifiers;
		final String[] finalOrderIdentifiers = orderIdentifiers;
		final String[] finalReceiptData = receiptData;
		final String[] finalSignaturesList = signaturesList;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InAppStoreKit.this.restoreCompleted(finalProductIdentifiers, finalOrderIdentifiers, finalReceiptData, finalSignaturesList, callbacks);
			}
		});
	}

	/**
	 * Holds the item identifier and request code of the one purchase awaiting
	 * handleActivityResult; cleared values are an empty string and 0.
	 */
	private class CurrentRequestInfo {
		public String itemIdentifier = "";
		public int requestCode;
	};

	/**
	 * Holds one entry of an ItemDataList, built by getSingleItemData.
	 */
	private class ItemData {
		private String identifier;
		private String jsonData;
		private String signature;

		ItemData(String identifier, String jsonData, String signature) {
			this.identifier = identifier;
			this.jsonData = jsonData;
			this.signature = signature;
		}

		String getIdentifier() {
			return identifier;
		}

		String getJsonData() {
			return jsonData;
		}

		String getSignature() {
			return signature;
		}
	}

	/**
	 * Keeps three parallel lists of identifier, purchase JSON and signature, where the same index
	 * refers to the same purchase. The three-argument constructor keeps the given lists
	 * themselves.
	 */
	private class ItemDataList {
		private ArrayList<String> identifiers;
		private ArrayList<String> jsonData;
		private ArrayList<String> signatures;

		ItemDataList() {
			this.identifiers = new ArrayList<String>();
			this.jsonData = new ArrayList<String>();
			this.signatures = new ArrayList<String>();
		}

		ItemDataList(ArrayList<String> identifiers, ArrayList<String> jsonData, ArrayList<String> signatures) {
			this.identifiers = identifiers;
			this.jsonData = jsonData;
			this.signatures = signatures;
		}

		public String[] getIdentifiers() {
			return this.identifiers.toArray(new String[this.identifiers.size()]);
		}

		public String[] getJsonData() {
			return this.jsonData.toArray(new String[this.jsonData.size()]);
		}

		public String[] getSignatures() {
			return this.signatures.toArray(new String[this.signatures.size()]);
		}

		/**
		 * Returns null instead of throwing when the index is out of range for any of the three
		 * lists.
		 */
		public ItemData getSingleItemData(int index) {
			try {
				return new ItemData(this.identifiers.get(index), this.jsonData.get(index), this.signatures.get(index));
			} catch(IndexOutOfBoundsException ex) {
				return null;
			}
		}

		/**
		 * Appends in place and returns this, so getPurchasedItems merges subscriptions into the
		 * product list it already holds.
		 */
		public ItemDataList add(ItemDataList another) {
			this.identifiers.addAll(another.identifiers);
			this.jsonData.addAll(another.jsonData);
			this.signatures.addAll(another.signatures);
			return this;
		}
	}

	/**
	 * Returns an empty string when the data does not parse or has no orderId, so callers always
	 * get a non-null order id.
	 */
	private String getOrderId(String purchaseData) {
		JSONObject purchaseJsonData;
		String orderId;
		try {
			purchaseJsonData = new JSONObject(purchaseData);
			orderId = purchaseJsonData.getString(InAppStoreKit.PURCHASE_DATA_KEY_ORDER_ID);
		} catch (JSONException ex) {
			Logger.LogE("Invalid purchase data: " + purchaseData);
			return "";
		}
		return orderId;
	}

	/**
	 * Replaces a null message with an empty string before it is joined into log lines.
	 */
	private String getExceptionMessage(Exception ex) {
		String message = ex.getMessage();
		if (message == null)
			message = "";
		return message;
	}

	/**
	 * Posts to mHandler, whose no-argument Handler is tied to the Looper of the thread that built
	 * this instance, so callbacks run on the main thread only if construction happened there.
	 */
	private void runOnUiThread(Runnable action) {
		this.mHandler.post(action);
	}

	/*********************************** Attributes *************************************/

	private static InAppStoreKit g_Instance = null;

	/**
	 * Volatile because onServiceConnected writes it on the main thread while worker threads read
	 * it.
	 */
	private volatile IInAppBillingService billingService;
	private final String packageName;
	/**
	 * Null when NavigationSystem had no instance at construction; setUp then binds nothing.
	 */
	private final Context applicationContext;
	private boolean isProductBillingSupported = false;
	private boolean isSubscriptionBillingSupported = false;
	private CurrentRequestInfo currentRequestInfo = new CurrentRequestInfo();
	private ServiceConnection serviceConnection;
	/**
	 * Callbacks value of the latest purchase request, read later when handleActivityResult reports
	 * the outcome.
	 */
	private long purchaseCallbacks;
	/**
	 * Created during construction, so the constructing thread needs a Looper, or the no-argument
	 * Handler constructor throws.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Shared by the Async methods so their background service calls run one at a time.
	 */
	private final Lock asyncLock = new ReentrantLock();

	/**
	 * Registers itself globally first, then takes the application context from NavigationSystem.
	 * Without one, the package name stays empty, and setUp logs an error and returns.
	 */
	public InAppStoreKit() {
		g_Instance = this;
		if (NavigationSystem.getInstance() != null) {
			this.applicationContext = NavigationSystem.getContext();
		} else {
			this.applicationContext = null;
			Logger.LogE("[InAppStoreKit] InAppStoreKit(): NavigationSystem.getInstance() returned null");
		}
		String packageName = "";
		if (null != applicationContext) {
			packageName = applicationContext.getPackageName();
		}
		this.packageName = packageName;
	}

	/**
	 * Called once from the static initializer, when the class is loaded.
	 */
	private static native void nativeInit();

	/**
	 * Native receivers for each outcome, always invoked through mHandler; each receives the
	 * callbacks value that the original request supplied.
	 */
	public native void billingServiceSetupFinished(int billingStatus);
	public native void restoreCompleted(String[] productIdentifiers, String[] orderIdentifiers, String[] receiptData, String[] signatures, long callbacks);
	public native void itemDataRequestCompleted(String[] jsonData, long callbacks);
	public native void itemDataRequestFailed(long callbacks);
	public native void requestForAlreadyPurchasedTransactionsCompleted(String[] itemIdentifiers, long callbacks);
	public native void requestForAlreadyPurchasedTransactionsFailed(int errorCode, long callbacks);
	public native void purchaseCompleted(String itemIdentifier, String orderIdentifier, String receiptData, String signature, long callbacks);
	public native void purchaseFailed(String itemIdentifier, int errorCode, long callbacks);
	public native void consumeCompleted(String itemIdentifier, long callbacks);
	public native void consumeFailed(String itemIdentifier, int errorCode, long callbacks);
}
