package com.valsaren.android.base.inappstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.annotation.Nullable;

import com.valsaren.android.R;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

/**
 * Store housekeeping done outside the store screens: the question about an interrupted
 * installation, and the removal of maps the store no longer offers.
 */
public final class InAppStoreHelper {

    private InAppStoreHelper() {
    }

    /**
     * Asks whether an installation that was interrupted (the app was closed while downloading)
     * should go on. Going on resumes it and then runs onShowInstallations, if given; cancelling
     * cancels it. onDismissed, if given, runs when the question is closed either way.
     */
    public static void showInterruptedInstallationDialog(Activity activity,
                                                         InAppStoreManager inAppStoreManager,
                                                         @Nullable Runnable onShowInstallations,
                                                         @Nullable Runnable onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.InAppStore_InterruptedInstallation_Title)
                .setMessage(R.string.InAppStore_InterruptedInstallation_Message)
                .setPositiveButton(R.string.InAppStore_InterruptedInstallation_Resume, (dialog, which) -> {
                    inAppStoreManager.resumeInstallation();
                    if (onShowInstallations != null) {
                        onShowInstallations.run();
                    }
                })
                .setNegativeButton(R.string.InAppStore_InterruptedInstallation_Cancel,
                        (dialog, which) -> inAppStoreManager.cancelInstallation())
                .setOnDismissListener(dialog -> {
                    if (onDismissed != null) {
                        onDismissed.run();
                    }
                })
                .show();
    }

    /**
     * Uninstalls the installed maps that the store marks as obsolete.
     */
    public static void uninstallDeprecatedEniroMaps(InAppStoreManager inAppStoreManager) {
        Product[] installedProducts = inAppStoreManager.getInstalledProducts();
        if (installedProducts == null) {
            return;
        }
        List<String> deprecatedMapIds = new ArrayList<>();
        for (Product product : installedProducts) {
            if (product.getProductType() == ProductType.MAP && product.isObsolete()) {
                deprecatedMapIds.add(product.getId());
            }
        }
        if (!deprecatedMapIds.isEmpty()) {
            inAppStoreManager.uninstallProducts(deprecatedMapIds.toArray(new String[deprecatedMapIds.size()]));
        }
    }
}
