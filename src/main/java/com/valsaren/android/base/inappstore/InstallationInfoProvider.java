package com.valsaren.android.base.inappstore;

import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;

/**
 * The installation state of a store product (with or without its dependencies) as the store
 * screens show it. Values are read from the store when {@link #refresh()} is called.
 */
public interface InstallationInfoProvider {

    Product getMainProduct();

    void refresh();

    boolean isInstalled();

    boolean hasUpdates();

    int updateCount();

    int dependencyCount();

    boolean wasInstallationStarted();

    boolean isInstallationFinished();

    boolean isInstallationPaused();

    boolean isQueued();

    boolean hasErrors();

    InstallationProgress getInstallationProgress();

    InstallationStatus getInstallationStatus(String productId);

    InstallationError getInstallationError(String productId);
}
