package com.valsaren.android.base.inappstore;

import java.util.HashMap;
import java.util.Map;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;

/**
 * Keeps one installation-state provider per product for the store lists, so a row bound again
 * reuses its provider. Each provider covers the product alone; callers refresh it before use.
 */
public final class InstallationInfoProviderCache {

    private static final InstallationInfoProviderCache INSTANCE = new InstallationInfoProviderCache();

    private final Map<String, InstallationInfoProviderImpl> providers = new HashMap<>();
    private InAppStoreManager inAppStoreManager;

    private InstallationInfoProviderCache() {
    }

    public static InstallationInfoProviderCache getInstance() {
        return INSTANCE;
    }

    public synchronized InstallationInfoProvider getInstallationInfoProvider(Product product, InAppStoreManager inAppStoreManager) {
        // Providers read through the manager they were made with; another manager starts afresh.
        if (this.inAppStoreManager != inAppStoreManager) {
            providers.clear();
            this.inAppStoreManager = inAppStoreManager;
        }
        InstallationInfoProviderImpl provider = providers.get(product.getId());
        if (provider == null) {
            provider = new InstallationInfoProviderImpl(inAppStoreManager, product, true);
            providers.put(product.getId(), provider);
        } else {
            provider.setMainProduct(product);
        }
        return provider;
    }
}
