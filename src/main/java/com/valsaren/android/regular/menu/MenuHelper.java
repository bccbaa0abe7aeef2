/*
 * Static helpers that set the disabled flags on menu enum constants and notify a menu listener.
 * loadDefault writes shared enum state, so the result holds everywhere until something changes it,
 * and parents it does not name keep their previous flags.
 */
package com.valsaren.android.regular.menu;

import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;
import com.valsaren.android.regular.menu.view.elements.MenuItem;

public class MenuHelper {

    public static void loadDefault() {
        disable(MenuParent.MyRoute);
        disable(MenuParent.ShareMyRide);
        disable(MenuParent.MyTrips);

        enable(MenuParent.FavouritePlaces);
        enable(MenuParent.RecentDestinations);
        // Transfer Purchases is enabled only when the transfer feature is on, and is explicitly
        // disabled otherwise so an earlier enable does not carry over.
        if (TransferPurchasesManager.isTransferFeatureEnabled()) {
            enable(MenuParent.TransferPurchases);
        } else {
            disable(MenuParent.TransferPurchases);
        }
    }

    public static void disable(MenuItem menuItem) {
        menuItem.setDisabled(true);
    }

    public static void enable(MenuItem menuItem) {
        menuItem.setDisabled(false);
    }

    public interface OnMenuUpdateListener {
        void menuUpdated();
    }

    public static void notifyUpdateMenu(OnMenuUpdateListener listener) {
        // Calls the listener directly on the caller's thread; a null listener throws
        // NullPointerException.
        listener.menuUpdated();
    }
}
