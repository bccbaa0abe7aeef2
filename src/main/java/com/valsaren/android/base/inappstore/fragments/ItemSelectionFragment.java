/*
 * Lists the items under one store group, given by id in the arguments, and searches within it.
 * onCreate resolves the group and sets its name as the title. The list provider, which hides
 * obsolete products, is installed 300 ms after onActivityCreated through a Handler, and onStop
 * discards that pending work. Searches go to the store manager with this fragment as receiver.
 * Results come back through onSearchFinished(Item[]), filtered the same way.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.valsaren.android.base.inappstore.FragmentOptions;
import com.valsaren.android.base.inappstore.SelectionFragmentWithSearch;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.FlatGroupsItemsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.SimpleItemsProvider;

import mivono.android.navigationsystem.inappstore.Group;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.SearchParameters;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectionFragment extends SelectionFragmentWithSearch<Item> {
    private static final String KEY_ROOT_GROUP_ID = "root_group_id";

    Group mRootGroup;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler();

    public static ItemSelectionFragment newInstance(@Nullable String rootGroupId, @Nullable
            FragmentOptions options) {
        ItemSelectionFragment fragment = new ItemSelectionFragment();

        if (options == null) {
            options = FragmentOptions.builder().build();
        }

        Bundle args = options.toBundle();
        args.putString(KEY_ROOT_GROUP_ID, rootGroupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mInAppStoreManager from onAttach. An empty group name leaves the title from
        // the arguments in place.
        mRootGroup = getRootGroup();
        String title = mRootGroup.getName();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlatGroupsItemsProvider itemsProvider = new FlatGroupsItemsProvider(mRootGroup);
                // Obsolete products are hidden; groups always pass, since isItemObsolete checks
                // only products.
                itemsProvider.setFilter(item -> !isItemObsolete(item));
                setItemsProvider(itemsProvider);
            }
        }, 300);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending callback and message on this handler, so a provider setup still
        // waiting out the 300 ms delay is dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected RecyclerView.Adapter createItemListAdapter() {
        return new ItemListAdapter(
                mInAppStoreManager,
                getItemsProvider(),
                getItemSelectionListener(),
                    getProductActionListener(),
                    false
        );
    }

    @Override
    protected void performSearch(String pattern) {
        // An empty pattern starts no search and leaves the current list as it is.
        if (pattern.isEmpty()) return;
        SearchParameters params = new SearchParameters();
        params.pattern = pattern;
        // Products are included only when searching below a sub-group; at the store's root group
        // they are left out.
        params.includeProducts = !mRootGroup.getId().equals(mInAppStoreManager.getRootGroup().getId());
        onSearchStarted();
        mInAppStoreManager.findItems(mRootGroup.getId(), params, this);
    }

    @Override
    protected void cancelSearch() {
        mInAppStoreManager.cancelItemsSearch();
        // The cast selects the ItemsProvider overload; a bare null would fit both onSearchFinished
        // overloads and not compile.
        onSearchFinished((ItemsProvider) null);
    }

    @Override
    public void onSearchFinished(Item[] items) {
        List<Item> validItems = new ArrayList<>();
        for (Item item : items) {
            if (!isItemObsolete(item)) {
                validItems.add(item);
            }
        }
        onSearchFinished(new SimpleItemsProvider(validItems));
    }

    private Group getRootGroup() {
        String rootGroupId = getArguments().getString(KEY_ROOT_GROUP_ID);
        return mInAppStoreManager.getGroup(rootGroupId);
    }

    /**
     * Non-product items such as groups are never treated as obsolete.
     */
    private static boolean isItemObsolete(Item item) {
        return (item instanceof Product) && ((Product) item).isObsolete();
    }

}
