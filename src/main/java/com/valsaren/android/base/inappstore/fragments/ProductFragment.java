package com.valsaren.android.base.inappstore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.base.inappstore.adapters.ProductAdapter;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ProductContentsProvider;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.PurchaseError;

/**
 * The store page of one product: header, description with screenshots, the buy/install panel and
 * the product's contents, kept up to date while it is purchased or installed.
 */
public class ProductFragment extends BaseFragment implements InAppStoreEventListener {

    private static final String KEY_PRODUCT_ID = "product_id";

    private Product mProduct;
    private ProductContentsProvider mContentsProvider;
    private ProductAdapter mAdapter;

    public static ProductFragment newInstance(String productId) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mInAppStoreManager != null) {
            mInAppStoreManager.addInAppStoreEventListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mInAppStoreManager != null) {
            mInAppStoreManager.removeInAppStoreEventListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = mInAppStoreManager.getProduct(getArguments().getString(KEY_PRODUCT_ID));
        if (mProduct != null) {
            setTitle(mProduct.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (mProduct != null) {
            mContentsProvider = new ProductContentsProvider(getActivity(), mProduct);
            mAdapter = new ProductAdapter(mInAppStoreManager, getChildFragmentManager(), mProduct,
                    mContentsProvider, getItemSelectionListener(), getProductActionListener());
            recyclerView.setAdapter(mAdapter);
        }
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mContentsProvider = null;
    }

    private void refreshProduct(String productId) {
        if (mAdapter == null) {
            return;
        }
        mProduct.refresh();
        mContentsProvider.refresh(productId);
        mAdapter.refreshActionPanel();
    }

    private void refreshAll() {
        if (mAdapter == null) {
            return;
        }
        mProduct.refresh();
        mContentsProvider.refresh();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInstallationProgressChanged(String productId, InstallationProgress progress) {
        refreshProduct(productId);
    }

    @Override
    public void onInstallationStatusChanged(String productId, InstallationStatus status) {
        refreshAll();
    }

    @Override
    public void onInstallationErrorOccurred(String productId, InstallationError error) {
        refreshProduct(productId);
    }

    @Override
    public void onInstallationFinished() {
        refreshAll();
    }

    @Override
    public void onProductPurchased(String productId) {
        refreshAll();
    }

    @Override
    public void onPurchasesRestored() {
        refreshAll();
    }

    @Override
    public void onProductListPrepared() {
    }

    @Override
    public void onProductListPreparationFailed(String reason) {
    }

    @Override
    public void onProductPurchaseFailed(String productId, PurchaseError error) {
    }

    @Override
    public void onPurchasesRestoreFailed(String reason) {
    }
}
