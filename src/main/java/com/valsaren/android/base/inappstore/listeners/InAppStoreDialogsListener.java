/*
 * Declares the callbacks a host implements to receive title, dialog-close, storage,
 * country-search, store-close, fragment attach and detach, and update-count requests.
 */
package com.valsaren.android.base.inappstore.listeners;

import com.valsaren.android.base.inappstore.fragments.BaseFragment;

public interface InAppStoreDialogsListener {
    void onSetTitleRequested(CharSequence title);

    void onDialogCloseRequested(BaseFragment fragment);

    void onChangeStorageRequested();
    void onCountrySearchRequested();

    void onCloseInAppStoreRequested();

    void onFragmentAttached(BaseFragment fragment);

    void onFragmentDetached(BaseFragment fragment);

    void onUpdatesAvailable(int updatesCount);
}
