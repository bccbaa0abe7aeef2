/*
 * Shows one country's store contents. The country is looked up by the id in the arguments, and one
 * of its maps is picked as the main map. The adapter receives the main map separately, while the
 * list provider excludes it along with every obsolete map. onCreate resolves the country and main
 * map, onActivityCreated builds the provider, and createItemListAdapter combines both with the
 * listeners from BaseFragment. Installation status changes, purchases and restored purchases call
 * refresh().
 */
package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.FragmentOptions;
import com.valsaren.android.base.inappstore.adapters.CountryContentsAdapter;
import com.valsaren.android.base.inappstore.controllers.filters.ItemFilter;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.FlatGroupsItemsProvider;

import mivono.android.navigationsystem.inappstore.Country;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.PurchaseError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CountryFragment extends SelectionFragment<Item> {
    private static final String KEY_COUNTRY_ID = "country_id";

    private Country mCountry;
    private Product mMainMap;

    /**
     * Null options are replaced by default builder options. The country id, which may be null, is
     * stored alongside the option entries.
     */
    public static CountryFragment newInstance(@Nullable String countryId, @Nullable FragmentOptions options) {
        CountryFragment fragment = new CountryFragment();

        if (options == null) {
            options = FragmentOptions.builder().build();
        }

        Bundle args = options.toBundle();
        args.putString(KEY_COUNTRY_ID, countryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mInAppStoreManager was set in onAttach, which the lifecycle calls before onCreate;
        // getCountry() relies on it.
        super.onCreate(savedInstanceState);

        mCountry = getCountry();
        mMainMap = getMainMap(mCountry);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mCountry and mMainMap are already resolved by this point. The excluded set keeps the
        // main map out of the list because the adapter receives it on its own.
        setItemsProvider(new FlatGroupsItemsProvider(
                mCountry,
                new ItemFilter().setExcludedItemIdentifiers(getExcludedIdentifiersForProductFilter(mCountry, mMainMap))
        ));
    }

    @Override
    protected RecyclerView.Adapter createItemListAdapter() {
        return new CountryContentsAdapter(
                mInAppStoreManager,
                mMainMap,
                getItemsProvider(),
                getItemSelectionListener(),
                    getProductActionListener()
        );
    }

    @Override
    protected void refresh() {
        // The main map chosen in onCreate is refreshed in place before the list; it is not chosen
        // again here.
        if (mMainMap != null) {
            mMainMap.refresh();
        }
        super.refresh();
    }

    private Country getCountry() {
        // getArguments() is expected to be non-null, which holds for instances made by
        // newInstance.
        String countryId = getArguments().getString(KEY_COUNTRY_ID);
        return mInAppStoreManager.getCountry(countryId);
    }

    /**
     * Chooses among the country's non-obsolete maps. It takes the map whose id equals the
     * country's main product bundle id, or else the one covering the fewest territories. It
     * returns null when the country is null or has no non-obsolete map. Example: map A covers 3
     * territories and map B covers 1, and neither matches the bundle id, so the result is B.
     */
    @Nullable
    private static Product getMainMap(@Nullable Country country) {
        if (country == null) return null;
        final String mainMapProductId = country.getMainProductBundleId();
        final List<Product> maps = new ArrayList<>();
        Product mainMap = null;
        for (Product candidate : country.getMaps()) {
            if (!candidate.isObsolete()) {
                // If several non-obsolete maps match the bundle id, the last one in the list is
                // kept.
                if (candidate.getId().equals(mainMapProductId)) {
                    mainMap = candidate;
                }
                maps.add(candidate);
            }
        }
        if (mainMap != null) {
            return mainMap;
        } else if (!maps.isEmpty()) {
            return Collections.min(maps, (m1, m2) -> m1.getCoveredTerritories().length - m2.getCoveredTerritories().length);
        } else {
            return null;
        }
    }

    /**
     * Returns the ids to hide from the list: the main map and each obsolete map. Either argument
     * may be null, and when both are null the set is empty.
     */
    private static Set<String> getExcludedIdentifiersForProductFilter(@Nullable Country country, @Nullable Product mainMap) {
        final Set<String> identifiers = new HashSet<>();
        if (mainMap != null) {
            identifiers.add(mainMap.getId());
        }
        if (country != null) {
            for (Product candidate : country.getMaps()) {
                if (candidate.isObsolete()) {
                    identifiers.add(candidate.getId());
                }
            }
        }
        return identifiers;
    }

    @Override
    public void onInstallationFinished() {
        // Nothing to do
    }

    @Override
    public void onInstallationProgressChanged(String id, InstallationProgress progress) {
        // Nothing to do
    }

    @Override
    public void onInstallationErrorOccurred(String id, InstallationError error) {
        // Nothing to do
    }

    @Override
    public void onInstallationStatusChanged(String productOrGroupId, InstallationStatus status) {
        // Any status change refreshes the main map and the list, whichever product or group id it
        // names.
        refresh();
    }

    @Override
    public void onProductListPrepared() {
        // Nothing to do
    }

    @Override
    public void onProductListPreparationFailed(String productListUrl) {
        // Nothing to do
    }

    @Override
    public void onProductPurchased(String productId) {
        refresh();
    }

    @Override
    public void onProductPurchaseFailed(String productId, PurchaseError error) {
        // Nothing to do
    }

    @Override
    public void onPurchasesRestored() {
        refresh();
    }

    @Override
    public void onPurchasesRestoreFailed(String billingErrorMessage) {
        // Nothing to do
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_inappstore_country;
    }
}
