/*
 * Base for the in-app store fragments. On attach it takes the store manager and three listeners
 * from a hosting InAppStoreActivity, then reports attach and detach through the dialogs listener.
 * Listeners are held through weak references, so each getter may return null, and every caller
 * here checks for null before use. The title comes from the "title" argument or from setTitle(),
 * which forwards changes to the dialogs listener.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.listeners.InAppStoreDialogsListener;
import com.valsaren.android.base.inappstore.listeners.ItemSelectionListener;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    /**
     * Assigned only in onAttach, and only when the host is an InAppStoreActivity; otherwise it
     * keeps its earlier value, which is null on a fresh instance.
     */
    protected InAppStoreManager mInAppStoreManager;

    private WeakReference<InAppStoreDialogsListener> mInAppStoreDialogsListener;
    private WeakReference<ItemSelectionListener> mItemSelectionListener;
    private WeakReference<ProductActionListener> productActionListener;

    private String mTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty title already held takes precedence over the argument. With null arguments
        // the title stays as it is.
        if (TextUtils.isEmpty(mTitle) && getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
    }

    public String getTitle() {
        return mTitle;
    }

    protected void setTitle(String title) {
        // Equal titles, including two nulls, are not forwarded, so the listener sees only real
        // changes.
        if (!TextUtils.equals(mTitle, title)) {
            mTitle = title;
            InAppStoreDialogsListener listener = getInAppStoreDialogsListener();
            if (listener != null) {
                listener.onSetTitleRequested(title);
            }
        }
    }

    protected boolean isAttached() {
        return isAdded();
    }

    protected @Nullable InAppStoreDialogsListener getInAppStoreDialogsListener() {
        return mInAppStoreDialogsListener != null ? mInAppStoreDialogsListener.get() : null;
    }

    /**
     * The weak reference keeps this fragment from holding the listener alive. Passing null leaves
     * a reference whose get() returns null.
     */
    private void setInAppStoreDialogsListener(@Nullable InAppStoreDialogsListener listener) {
        mInAppStoreDialogsListener = new WeakReference<>(listener);
    }

    protected @Nullable ItemSelectionListener getItemSelectionListener() {
        return mItemSelectionListener != null ? mItemSelectionListener.get() : null;
    }

    private void setItemSelectionListener(@Nullable ItemSelectionListener listener) {
        mItemSelectionListener = new WeakReference<>(listener);
    }

    protected @Nullable
    ProductActionListener getProductActionListener() {
        return productActionListener != null ? productActionListener.get() : null;
    }

    private void setProductActionListener(@Nullable ProductActionListener listener) {
        productActionListener = new WeakReference<>(listener);
    }

        /**
         * Passes this fragment to the dialogs listener's close request, and is skipped when no
         * listener is held.
         */
        protected void onDialogCloseRequested() {
        InAppStoreDialogsListener listener = getInAppStoreDialogsListener();
        if (listener != null) {
            listener.onDialogCloseRequested(this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof InAppStoreActivity) {
            InAppStoreActivity inAppStoreActivity = (InAppStoreActivity) getActivity();
            mInAppStoreManager = inAppStoreActivity.getInAppStoreManager();
            setInAppStoreDialogsListener(inAppStoreActivity);
            setItemSelectionListener(inAppStoreActivity);
            setProductActionListener(inAppStoreActivity);
        }
        // This runs after the listeners are set, so a hosting InAppStoreActivity is told of this
        // fragment on each attach.
        InAppStoreDialogsListener listener = getInAppStoreDialogsListener();
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
        InAppStoreDialogsListener listener = getInAppStoreDialogsListener();
        if (listener != null) {
            listener.onFragmentDetached(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is still available here, because onDestroy comes before onDetach in the
        // fragment lifecycle.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Empty hook that subclasses may override; this base version has no effect.
     */
    public void onClearFocus() {

    }
}
