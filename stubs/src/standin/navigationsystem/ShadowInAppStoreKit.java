/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.InAppStoreKit, a Robolectric shadow. These are the
 * results of Google Play billing that InAppStoreKit hands back to the store core (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "mivono.android.navigationsystem.inappstore.InAppStoreKit")
public class ShadowInAppStoreKit {
    private static Store store() {
        return Engine.get().store();
    }

    @Implementation
    protected void billingServiceSetupFinished(int billingStatus) {
        store().onBillingSetUp(billingStatus);
    }

    @Implementation
    protected void restoreCompleted(String[] productIdentifiers, String[] orderIdentifiers, String[] receiptData, String[] signatures, long callbacks) {
        store().onOwned(productIdentifiers);
    }

    @Implementation
    protected void requestForAlreadyPurchasedTransactionsCompleted(String[] itemIdentifiers, long callbacks) {
        store().onPurchasesRead(callbacks, null);
    }

    @Implementation
    protected void requestForAlreadyPurchasedTransactionsFailed(int errorCode, long callbacks) {
        store().onPurchasesRead(callbacks, "billing error " + errorCode);
    }

    @Implementation
    protected void purchaseCompleted(String itemIdentifier, String orderIdentifier, String receiptData, String signature, long callbacks) {
        store().onPurchaseCompleted(itemIdentifier, callbacks);
    }

    @Implementation
    protected void purchaseFailed(String itemIdentifier, int errorCode, long callbacks) {
        store().onPurchaseFailed(itemIdentifier, errorCode, callbacks);
    }
}
