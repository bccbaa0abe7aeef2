/*
 * Defines the base for pages shown in the HUD left panel, parameterised by the type of view a page
 * builds. The manager drives each page: it links itself with setManager, builds the view with
 * createView and binds it with onBindPageView. It moves the page between statuses with setStatus,
 * and each change runs the subclass hook onStatusChanged first and then the external listener.
 * close() and popStack() only work while a manager is linked. The padding generators build a fresh
 * transaction that subclasses fill through their padding hooks.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.valsaren.android.base.map.ResizeableSides;

public abstract class HudInfoAdapter<T extends View> {
    /**
     * Set by the manager when this adapter is pushed onto its stack and cleared when it is
     * removed, so close() and popStack() do nothing while the adapter is off the stack.
     */
    private HudInfoAdapterManager mManager;
    private T mView;
    /**
     * Stays Unused until the adapter is added to a transaction (Awaited) or displayed by a
     * manager.
     */
    private HudInfoAdapterStatus mStatus = HudInfoAdapterStatus.Unused;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Listeners //////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public interface OnStatusChangedListener{
        /**
         * Only the new status reaches external listeners; the previous status is passed just to
         * the subclass hook.
         */
        void onStatusChanged(HudInfoAdapter adapter, HudInfoAdapterStatus newStatus);
    }

    private OnStatusChangedListener mListener;

    public final void setOnStatusChangedListener(OnStatusChangedListener listener) {
        mListener = listener;
    }

    protected void onStatusChanged(HudInfoAdapterStatus oldStatus, HudInfoAdapterStatus newStatus){}

    /**
     * The subclass hook runs before the external listener, so the listener sees any state the
     * subclass changed in reaction.
     */
    private void notifyOnStatusChanged(HudInfoAdapterStatus oldStatus, HudInfoAdapterStatus newStatus){
        onStatusChanged(oldStatus, newStatus);

        if(mListener != null){
            mListener.onStatusChanged(this, newStatus);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Additional methods /////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    protected void onDisplayedMapPadding(ResizeableSides.Transaction transaction, Context context) {
    }


    /**
     * The manager calls this only after onBackPressedRequested returned true. By default it pops
     * this adapter without asking the adapter below whether it may come back, and it reports the
     * press as handled.
     */
    public boolean onBackPressed(){
        popStack();
        return true;
    }

    /**
     * A new transaction is built on every call, so padding set by an earlier call is never carried
     * over.
     */
    public final ResizeableSides.Transaction generateDisplayedMapPadding(Context context) {
        ResizeableSides.Transaction transaction = new ResizeableSides.Transaction();
        onDisplayedMapPadding(transaction, context);
        return transaction;
    }

    protected void onClosedMapPadding(ResizeableSides.Transaction transaction, Context context) {

    }

    public final ResizeableSides.Transaction generateClosedMapPadding(Context context) {
        ResizeableSides.Transaction transaction = new ResizeableSides.Transaction();
        onClosedMapPadding(transaction, context);
        return transaction;
    }

    /**
     * The manager calls this on every display, replacing the cached view, so getView returns the
     * view from the latest display.
     */
    T createView(Context context) {
        mView = onCreateView(context);
        return mView;
    }

    public final T getView() {
        return mView;
    }

    public final HudInfoAdapterStatus getStatus() {
        return mStatus;
    }

    /**
     * There is no equality check, so setting the same status again still runs the hook and
     * notifies the listener.
     */
    final void setStatus(HudInfoAdapterStatus status) {
        HudInfoAdapterStatus oldStatus = mStatus;
        mStatus = status;

        notifyOnStatusChanged(oldStatus, status);
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Manager methods ////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    void setManager(HudInfoAdapterManager value) {
        mManager = value;
    }

    /**
     * Closes with resurrection enabled, so an adapter below that refuses to come back is closed in
     * a cascade.
     */
    public final void close() {
        if (mManager != null) {
            mManager.closeAdapter(this);
        }
    }

    public final void popStack() {
        if (mManager != null)
            mManager.closeAdapter(this, false);
    }

    public HudInfoAdapterManager getManager() {
        return mManager;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Exclusive methods for inheritance //////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    protected boolean onCloseRequested(){ return true; }
    /**
     * Returning false makes the manager report a back press as unhandled without calling
     * onBackPressed.
     */
    protected boolean onBackPressedRequested(){ return true; }

    /**
     * Returning false makes the manager close this adapter instead of keeping it under a newly
     * shown one.
     */
    public boolean onAwaitRequested() { return true; }

    public abstract T onCreateView(Context context);
    /**
     * Called by the manager after the view has been handed to the panel and before the status
     * becomes Displayed.
     */
    protected abstract void onBindPageView(T view, Context context);

    public String getTag(){
        return null;
    }

    public int getViewMarginRight(Resources resources){
        return 0;
    }

    /**
     * The manager passes this width to the panel, which uses it both as the layout width of the
     * view and as the distance of the slide animation.
     */
    public abstract int getViewWidth(Resources resources);
}
