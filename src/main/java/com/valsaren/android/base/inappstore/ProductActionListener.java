/*
 * Callbacks for actions raised by store views, keyed by product id. ProductActionButton uses
 * purchase, update, installOrUpdate, uninstall, pauseInstallation, cancelInstallation and
 * retryInstallation, passing for most whether dependencies are included.
 */
package com.valsaren.android.base.inappstore;

import java.util.List;

public interface ProductActionListener {
    void purchase(String productId);

    void update(String productId, boolean includeDependencies);

    void updateAll(List<String> productIds, long totalSize);

    void installOrUpdate(String productId, boolean includeDependencies);

    void uninstall(String productId, boolean includeDependencies);

    void pauseInstallation(String productId);

    void resumeInstallation(String productId);

    void resumeInstallation();

    void cancelInstallation(String productId, boolean includeDependencies);

    void retryInstallation(String productId, boolean includeDependencies);

    void openInPlayStore(String productName);

    void playSample(String productId, Runnable soundCompleted);

    void showScreenshot(String productId);
}
