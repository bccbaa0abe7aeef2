package com.valsaren.android.base.inappstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductDependency;

/**
 * Reads the installation state of a product, and unless told to ignore them, of its dependencies,
 * from the in-app store manager.
 */
public class InstallationInfoProviderImpl implements InstallationInfoProvider {

    private final InAppStoreManager inAppStoreManager;
    private final boolean ignoreDependencies;
    private Product mainProduct;

    private final List<Product> products = new ArrayList<>();
    private final Map<String, InstallationStatus> statuses = new HashMap<>();
    private final Map<String, InstallationError> errors = new HashMap<>();
    private InstallationProgress progress;

    public InstallationInfoProviderImpl(InAppStoreManager inAppStoreManager, Product product, boolean ignoreDependencies) {
        this.inAppStoreManager = inAppStoreManager;
        this.mainProduct = product;
        this.ignoreDependencies = ignoreDependencies;
        refresh();
    }

    void setMainProduct(Product product) {
        mainProduct = product;
    }

    @Override
    public Product getMainProduct() {
        return mainProduct;
    }

    @Override
    public void refresh() {
        mainProduct.refresh();
        products.clear();
        statuses.clear();
        errors.clear();
        products.add(mainProduct);
        if (!ignoreDependencies) {
            ProductDependency[] dependencies = mainProduct.getDependencies();
            if (dependencies != null) {
                for (ProductDependency dependency : dependencies) {
                    if (dependency.getProduct() != null) {
                        products.add(dependency.getProduct());
                    }
                }
            }
        }
        for (Product product : products) {
            String id = product.getId();
            InstallationStatus status = inAppStoreManager.getInstallationStatus(id);
            if (status != null && status.getStatusCode() != null) {
                statuses.put(id, status);
            }
            InstallationError error = inAppStoreManager.getInstallationError(id);
            if (error != null) {
                errors.put(id, error);
            }
        }
        progress = inAppStoreManager.getInstallationProgress(mainProduct.getId());
    }

    @Override
    public boolean isInstalled() {
        return ignoreDependencies ? mainProduct.isInstalledWithoutConsideringDependencies() : mainProduct.isInstalled();
    }

    @Override
    public boolean hasUpdates() {
        return updateCount() > 0;
    }

    @Override
    public int updateCount() {
        int count = 0;
        for (Product product : products) {
            if (product.hasUpdate()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int dependencyCount() {
        return products.size() - 1;
    }

    @Override
    public boolean wasInstallationStarted() {
        for (InstallationStatus status : statuses.values()) {
            if (status.getStatusCode() != InstallationStatus.StatusCode.UNDEFINED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no product of the set is still waiting, downloading or installing.
     */
    @Override
    public boolean isInstallationFinished() {
        for (InstallationStatus status : statuses.values()) {
            switch (status.getStatusCode()) {
                case QUEUED:
                case INITIALIZING:
                case DOWNLOADING:
                case INSTALLING:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean isInstallationPaused() {
        for (InstallationStatus status : statuses.values()) {
            if (status.isPaused()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isQueued() {
        for (InstallationStatus status : statuses.values()) {
            if (status.getStatusCode() == InstallationStatus.StatusCode.QUEUED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    @Override
    public InstallationProgress getInstallationProgress() {
        return progress != null ? progress : new InstallationProgress();
    }

    @Override
    public InstallationStatus getInstallationStatus(String productId) {
        return statuses.get(productId);
    }

    @Override
    public InstallationError getInstallationError(String productId) {
        return errors.get(productId);
    }
}
