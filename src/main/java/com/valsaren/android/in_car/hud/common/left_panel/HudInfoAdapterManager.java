/*
 * Keeps a stack of page adapters whose last element is on top and shows that top adapter in an
 * attached HudInfoPanel. Pushing, through setAdapter or a committed Transaction, first asks the
 * previous top to wait underneath; adapters that refuse are closed, and the one below is asked in
 * turn. displayAdapter then builds the view, tells the listener, hands the view to the panel,
 * binds it and marks it Displayed. Closing removes an adapter, may close stackable adapters below
 * in a cascade, and shows the new top if the closed one was visible. Pool elements are fetched by
 * tag from an HudInfoAdaptersPool.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stack for openning and closing page of HudInfoPanel
 * Allows get element of stack by tag
 */
public class HudInfoAdapterManager {

    // //////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////  Listeners /////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    public interface HudInfoAdapterManagerListener {
        /**
         * Receives mNullAdapter rather than null when the stack is empty and nothing is shown.
         */
        void onDisplayAdapter(HudInfoAdapter displayingAdapter);
        void onAdapterClosed(HudInfoAdapter closedAdapter);
    }

    /**
     * A single listener; setting a new one replaces the old.
     */
    private HudInfoAdapterManagerListener mListener;

    public void setHudInfoAdapterManagerListener(HudInfoAdapterManagerListener listener) {
        mListener = listener;
    }

    private void notifyOnAdapterClosed(HudInfoAdapter closedAdapter) {
        if (mListener != null) {
            mListener.onAdapterClosed(closedAdapter);
        }
    }

    private void notifyOnDisplayAdapter(HudInfoAdapter displayingAdapter) {
        if (mListener != null) {
            mListener.onDisplayAdapter(displayingAdapter);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////// Transaction  ///////////////////////////////----//////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    private Transaction mTransaction;

    /**
     * Batches several adapters into one push. add marks each adapter Awaited at once, and commit
     * pushes them all in order but displays only the last.
     */
    public static class Transaction {
        List<HudInfoAdapter> adapters = new ArrayList<>();

        /**
         * Held weakly, so a Transaction kept by a caller does not by itself keep the manager
         * reachable; once the manager has been collected, commit does nothing.
         */
        WeakReference<HudInfoAdapterManager> manager;

        private Transaction(HudInfoAdapterManager manager) {
            this.manager = new WeakReference<>(manager);
        }

        public Transaction add(HudInfoAdapter adapter) {
            adapters.add(adapter);
            adapter.setStatus(HudInfoAdapterStatus.Awaited);

            return this;
        }

        /**
         * The manager reads the last added adapter, so at least one adapter must be added before
         * committing.
         */
        public void commit() {
            if (manager != null && manager.get() != null) {
                manager.get().commit(this);
            }
        }
    }

    /**
     * The same pending transaction is handed out until it is committed, so separate callers add to
     * one shared batch.
     */
    public Transaction transaction() {
        if (mTransaction == null) {
            mTransaction = new Transaction(this);
        }

        return mTransaction;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////  Properties ///////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    private NullHudInfoAdapter mNullAdapter = new NullHudInfoAdapter();
    /**
     * Stack order: index 0 is the bottom and the last element is the top adapter shown in the
     * panel.
     */
    private List<HudInfoAdapter> mAdapters = new ArrayList<>();
    private HudInfoAdaptersPool mAdaptersPool;

    private HudInfoPanel mPanel;

    // //////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////  Getters ////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    public final HudInfoAdapter getPreCurrentAdapter() {
        // Returns the adapter just below the top, or null when the stack holds fewer than two
        // adapters.
        HudInfoAdapter adapter = null;
        if (mAdapters.size() > 1) {
            adapter = mAdapters.get(mAdapters.size() - 2);
        }

        return adapter;
    }

    public final HudInfoAdapter getCurrentAdapter() {
        HudInfoAdapter adapter = null;
        if (mAdapters.size() > 0) {
            adapter = mAdapters.get(mAdapters.size() - 1);
        }

        return adapter;
    }

    /**
     * Scans from the top down and skips nulls and pool elements, returning the topmost regular
     * page or null.
     */
    public final HudInfoAdapter getCurrentNotPoolElement() {
        for (int i = mAdapters.size() - 1; i >= 0; i--) {
            HudInfoAdapter adapter = mAdapters.get(i);
            if (adapter != null && !(adapter instanceof HudInfoAdaptersPool.HudInfoPoolElement)) {
                return adapter;
            }
        }

        return null;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////  Manager's methods ////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    public void setHudInfoPanel(HudInfoPanel value) {

        // let free releasing element

        if (mAdaptersPool != null) {
            // Releasing closes the pool's current element, which takes it off this stack before
            // the panel changes.
            mAdaptersPool.releaseCurrentElement();
        }

        // let wait new element

        if (value == null) {
            // On detach the panel loses its manager, and the top adapter is set back to Attached.
            // Since closeAdapter redisplays after closing an Attached or Displayed adapter, that
            // behaviour still holds without a panel.
            if (mPanel != null) {
                mPanel.setAdapterManager(null);
            }

            if (mAdapters.size() > 0)
                getCurrentAdapter().setStatus(HudInfoAdapterStatus.Attached);
        } else {
            value.setAdapterManager(this);
        }

        mPanel = value;

        // Without a panel this only marks the top adapter Attached; with a panel it shows the top
        // adapter, or clears the panel when the stack is empty.
        displayAdapter(getCurrentAdapter());
    }

    public void setAdaptersPool(HudInfoAdaptersPool value) {
        mAdaptersPool = value;
    }

    /**
     * The pool returns null for an empty tag, an unknown tag or an element already on screen, and
     * then nothing is pushed.
     */
    public final void setAdapterFromPool(String tag) {
        if (mAdaptersPool == null) {
            return;
        }

        HudInfoAdaptersPool.HudInfoPoolElement adapter = mAdaptersPool.take(tag);

        if (adapter == null) {
            return;
        }

        setAdapter(adapter);
    }

    /**
     * The new adapter is pushed before the replace, so inside awaitAdapter it is the current
     * adapter passed to StackableAdapter.onAwaitRequested.
     */
    public void setAdapter(HudInfoAdapter adapter) {
        HudInfoAdapter preAdapter = getCurrentAdapter();
        addAdapterToList(adapter);
        replaceAdapter(preAdapter, adapter);
    }

    private void replaceAdapter(HudInfoAdapter preAdapter, HudInfoAdapter adapter) {
        // With no new adapter, nothing is awaited or displayed.
        if (adapter == null)
            return;

        awaitAdapter(preAdapter);
        displayAdapter(adapter);
    }


    /**
     * if adapter do not override this method - as default it allow HudInfoPanel await this page
     *
     * @return true if awaiting was successfully
     */
    boolean awaitAdapter(HudInfoAdapter awaitingAdapter) {
        // When called from replaceAdapter this is the newly pushed adapter that will cover the
        // awaiting one.
        HudInfoAdapter currentAdapter = getCurrentAdapter();
        boolean result = false;

        if (awaitingAdapter != null) {
            // A StackableAdapter decides by looking at the adapter that will cover it; any other
            // adapter uses its no-argument hook.
            boolean allowAwaiting = awaitingAdapter instanceof StackableAdapter ? ((StackableAdapter) awaitingAdapter).onAwaitRequested(currentAdapter) : awaitingAdapter.onAwaitRequested();

            if (allowAwaiting) {
                awaitingAdapter.setStatus(HudInfoAdapterStatus.Awaited);
                result = true;
            } else {
                // A refusing adapter is removed and closed, and the adapter now just below the top
                // is asked in turn. Example: with stack [A, B, C], C new and B refusing, B is
                // removed to give [A, C], and getPreCurrentAdapter then returns A.
                removeAdapterFromList(awaitingAdapter);
                awaitingAdapter.setStatus(HudInfoAdapterStatus.Closed);
                notifyOnAdapterClosed(awaitingAdapter);

                result = awaitAdapter(getPreCurrentAdapter());
            }
        }

        return result;
    }

    boolean closeAdapter(HudInfoAdapter adapter) {
        return closeAdapter(adapter, true);
    }

    /**
     * When resurrection is true, the adapter that becomes the top after the removal may refuse to
     * come back if it is a StackableAdapter, and is then closed in a cascade.
     */
    boolean closeAdapter(HudInfoAdapter adapter, boolean resurrection) {
        if (adapter == null)
            return false;

        // The adapter may veto its own closing; the stack stays unchanged and false is returned.
        if (!adapter.onCloseRequested()) {
            return false;
        }

        // Captured before the status becomes Closed, because it decides below whether the panel
        // must show a new top.
        HudInfoAdapterStatus preStatus = adapter.getStatus();

        removeAdapterFromList(adapter);

        adapter.setStatus(HudInfoAdapterStatus.Closed);
        notifyOnAdapterClosed(adapter);

        HudInfoAdapter currentHudAdapter = getCurrentAdapter();

        if (resurrection && currentHudAdapter != null && currentHudAdapter instanceof StackableAdapter && !((StackableAdapter) currentHudAdapter).onResurrectionRequested(adapter)) {
            recursiveCloseAdapter(currentHudAdapter);
        }

        // Only closing a visible adapter redraws the panel. Example: closing the Displayed top of
        // [A, B] shows A, while closing the Awaited A leaves B on screen.
        if (preStatus == HudInfoAdapterStatus.Displayed || preStatus == HudInfoAdapterStatus.Attached) {
            displayAdapter(getCurrentAdapter());
        }

        return true;
    }

    /**
     * Repeats the close steps of closeAdapter without redisplaying and always checks resurrection;
     * the cascade stops at the first adapter that vetoes closing or accepts coming back. The
     * caller redisplays afterwards.
     */
    private void recursiveCloseAdapter(HudInfoAdapter adapter) {
        if (adapter == null)
            return;

        if (!adapter.onCloseRequested()) {
            return;
        }

        removeAdapterFromList(adapter);

        adapter.setStatus(HudInfoAdapterStatus.Closed);
        notifyOnAdapterClosed(adapter);

        HudInfoAdapter currentHudAdapter = getCurrentAdapter();

        if (currentHudAdapter != null && currentHudAdapter instanceof StackableAdapter && !((StackableAdapter) currentHudAdapter).onResurrectionRequested(adapter)) {
            recursiveCloseAdapter(currentHudAdapter);
        }
    }

    /**
     * Steps run in this order: mark Attached, build the view, read its width, notify the listener,
     * hand the view to the panel, bind it, then mark it Displayed.
     */
    private void displayAdapter(HudInfoAdapter adapter) {
        View view = null;
        int viewWidth = 0;

        if (adapter != null) {
            adapter.setStatus(HudInfoAdapterStatus.Attached);

            // Without a panel the adapter stays Attached and no view is built; setHudInfoPanel
            // relies on this when detaching.
            if (mPanel == null) {
                return;
            }

            Context panelContext = mPanel.getContext();

            view = adapter.createView(panelContext);

            // The view is built a second time when the first call gave null or a view tied to
            // another context; each call replaces the adapter's cached view.
            if (view == null || view.getContext() != panelContext) {
                view = adapter.createView(panelContext);
            }

            if (view != null) {
                viewWidth = adapter.getViewWidth(view.getResources());
            }
        }

        // check for absence of panel, possibility...
        // panel could be removed after attaching to it or changing of attached
        if (mPanel == null) {
            return;
        }

        // Before that we actually display adapter, all listeners of
        // display result should written what they need about displaying adapter
        if (adapter != null) {
            notifyOnDisplayAdapter(adapter);
        } else {
            // Notify about nothing is displaying - current adapter is null, display page is null
            notifyOnDisplayAdapter(mNullAdapter);
        }

        // A null view with width 0 makes the panel slide out and remove whatever it showed.
        mPanel.setView(view, viewWidth);

        if (adapter != null) {
            adapter.onBindPageView(view, mPanel.getContext());

            adapter.setStatus(HudInfoAdapterStatus.Displayed);
        }
    }

    /**
     * The pending transaction is cleared only when it is the one being committed.
     */
    private void commit(Transaction transaction) {
        if (mTransaction == transaction) {
            mTransaction = null;
        }

        HudInfoAdapter preAdapter = getCurrentAdapter();

        for (HudInfoAdapter adapter : transaction.adapters) {
            // Every adapter in the batch is pushed in order; the ones before the last keep the
            // Awaited status set by add.
            addAdapterToList(adapter);
        }

        replaceAdapter(preAdapter, transaction.adapters.get(transaction.adapters.size() - 1));
    }

    /**
     * The adapter's manager link is cleared first, so a later close() on a removed adapter does
     * nothing.
     */
    private void removeAdapterFromList(HudInfoAdapter adapter) {
        adapter.setManager(null);

        mAdapters.remove(adapter);
    }

    private void addAdapterToList(HudInfoAdapter adapter) {
        adapter.setManager(this);
        mAdapters.add(adapter);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////// Back pressed /////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////

    public boolean onBackPressed () {
        // check current adapter can handle this OR close it by default
        HudInfoAdapter currentAdapter = getCurrentAdapter();

        // Short-circuits, so a null top or a refusing onBackPressedRequested returns false without
        // calling the adapter's onBackPressed.
        return currentAdapter != null && currentAdapter.onBackPressedRequested() && currentAdapter.onBackPressed();
    }
}
