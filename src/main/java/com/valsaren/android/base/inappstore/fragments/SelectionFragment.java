/*
 * Shows the items of an ItemsProvider in a RecyclerView and shows a placeholder container instead
 * whenever the provider reports no items. Subclasses build the adapter in createItemListAdapter.
 * It is created when a provider is set while attached, or on the first refresh(), and it is kept
 * so a recreated view gets it back. While attached and given a store manager, the fragment listens
 * for store events. Some events refresh one product by id through the provider; others run a full
 * refresh() that also notifies the adapter and updates the placeholder.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.PurchaseError;

public abstract class SelectionFragment<ItemType> extends BaseFragment
    implements InAppStoreEventListener
{
    private RecyclerView mItemListView;
    /**
     * Outlives the view, so onCreateView can hand the same adapter to a newly inflated
     * RecyclerView.
     */
    private RecyclerView.Adapter mAdapter;

    private ItemsProvider<ItemType> mItemsProvider;
    private ViewGroup placeholderContainer;
    /**
     * Kept across view recreation; a view set through setPlaceholderView before onCreateView
     * replaces the default layout.
     */
    private View placeholderView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = createFragmentView(inflater, container);
        mItemListView = (RecyclerView)view.findViewById(R.id.item_list_view);
        // Content changes never resize the RecyclerView, and with no item animator, refreshes
        // redraw rows without change animations.
        mItemListView.setHasFixedSize(true);
        mItemListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemListView.setItemAnimator(null);

        // The adapter is null until a provider was set while attached or refresh() ran, so the
        // list stays empty until then.
        if(mAdapter != null)
        {
            mItemListView.setAdapter(mAdapter);
        }

        placeholderContainer = (ViewGroup) view.findViewById(R.id.placeholder_container);
        // Inflated with attachToRoot false; addPlaceholderView then puts it into the container.
        if (placeholderView == null)
            placeholderView = inflater.inflate(R.layout.inappstore_default_list_placeholder, placeholderContainer, false);
        addPlaceholderView();

        checkIfNoItems();

        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // If the manager is null at attach time, no store events reach this fragment.
        if (mInAppStoreManager != null)
        {
            mInAppStoreManager.addInAppStoreEventListener(this);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (mInAppStoreManager != null)
        {
            mInAppStoreManager.removeInAppStoreEventListener(this);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onProductListPrepared()
    {

    }

    @Override
    public void onProductListPreparationFailed(final String s)
    {

    }

    @Override
    public void onInstallationProgressChanged(final String s, InstallationProgress installationProgress)
    {
        // Only the provider is told about the product; the adapter is not notified here.
        ItemsProvider<ItemType> itemsProvider = getItemsProvider();
        if (itemsProvider != null)
        {
            itemsProvider.refresh(s);
        }
    }

    @Override
    public void onInstallationStatusChanged(final String productId, final InstallationStatus installationStatus)
    {
        InstallationStatus.StatusCode status = installationStatus.getStatusCode();
        // These statuses trigger a full refresh(); any other status only refreshes that product id
        // in the provider.
        if (status == InstallationStatus.StatusCode.QUEUED ||
                status == InstallationStatus.StatusCode.INITIALIZING ||
                status == InstallationStatus.StatusCode.FAILED ||
                status == InstallationStatus.StatusCode.SUCCEEDED ||
                status == InstallationStatus.StatusCode.CANCELED)
        {
            refresh();
        }
        else
        {
            ItemsProvider<ItemType> itemsProvider = getItemsProvider();
            if (itemsProvider != null)
            {
                itemsProvider.refresh(productId);
            }
        }
    }

    @Override
    public void onInstallationErrorOccurred(final String s, final InstallationError installationError)
    {
        ItemsProvider<ItemType> itemsProvider = getItemsProvider();
        if (itemsProvider != null)
        {
            itemsProvider.refresh(s);
        }
    }

    @Override
    public void onInstallationFinished()
    {
        refresh();
    }

    @Override
    public void onProductPurchased(final String s)
    {

    }

    @Override
    public void onProductPurchaseFailed(final String s, final PurchaseError purchaseError)
    {

    }

    @Override
    public void onPurchasesRestored()
    {
        refresh();
    }

    @Override
    public void onPurchasesRestoreFailed(final String s)
    {

    }

    /**
     * Visually shifts the container without changing layout; before the view exists the call is
     * ignored and the offset is not remembered.
     */
    public void setPlaceholderVerticalOffset(int verticalOffset)
    {
        if(placeholderContainer != null)
            placeholderContainer.setTranslationY(verticalOffset);
    }

    protected ItemsProvider<ItemType> getItemsProvider()
    {
        return mItemsProvider;
    }

    public void setItemsProvider(final ItemsProvider<ItemType> itemsProvider)
    {
        // Passing the current instance again does nothing, so the adapter is not rebuilt.
        if (itemsProvider == mItemsProvider)
        {
            return;
        }
        mItemsProvider = itemsProvider;

        // When not attached, creating the adapter is left to a later refresh().
        if (isAttached())
        {
            initializeItemListAdapter();
        }

        checkIfNoItems();
    }

    protected void setPlaceholderView(View placeholderView)
    {
        this.placeholderView = placeholderView;
        addPlaceholderView();
    }

    private void addPlaceholderView()
    {
        if (placeholderContainer == null || placeholderView == null)
        {
            return;
        }

        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first; clearing the container keeps exactly one placeholder in it.
        ViewGroup parent = (ViewGroup)placeholderView.getParent();
        if(parent != null)
        {
            parent.removeView(placeholderView);
        }

        placeholderContainer.removeAllViews();
        placeholderContainer.addView(placeholderView);
    }

    protected RecyclerView.Adapter getAdapter()
    {
        return mAdapter;
    }

    protected void refresh()
    {
        if (mItemsProvider == null)
        {
            return;
        }
        // The provider refreshes first, so the adapter and the item count below see the new data.
        mItemsProvider.refresh();
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            initializeItemListAdapter();
        }

        checkIfNoItems();
    }

    private void initializeItemListAdapter()
    {
        mAdapter = createItemListAdapter();
        // If the subclass returns null, mAdapter becomes null and the list view keeps whatever
        // adapter it had.
        if (mItemListView != null && mAdapter != null)
        {
            mItemListView.setAdapter(mAdapter);
        }
    }

    protected RecyclerView getItemListView()
    {
        return mItemListView;
    }

    /**
     * An overriding layout must contain item_list_view, which onCreateView dereferences;
     * placeholder_container may be missing, because every use of it checks for null.
     */
    protected int getFragmentLayoutId()
    {
        return R.layout.fragment_inappstore_item_selection;
    }

    private View createFragmentView(final LayoutInflater inflater, final ViewGroup container)
    {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    private void checkIfNoItems()
    {
        if (placeholderContainer == null || mItemsProvider == null)
        {
            return;
        }

        // A count of 0 (or less) shows the placeholder and a count of 3 hides it; without a
        // provider or container, visibility stays as the layout defines it.
        int visibility = mItemsProvider.getItemCount() <= 0 ? View.VISIBLE : View.GONE;
        placeholderContainer.setVisibility(visibility);
    }

    protected abstract RecyclerView.Adapter createItemListAdapter();
}
