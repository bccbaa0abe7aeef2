/*
 * Extends the page adapter with a current index into getItemsCount items. The manager's bind call
 * is routed to a page-level onBindPageView(view, index) with the current index, followed by a
 * page-changed hook and listener. showData checks the index, stores it and rebinds when a view
 * exists. nextData and prevData step the index with wrap-around.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.content.Context;
import android.view.View;

public abstract class HudInfoListAdapter <T extends View> extends HudInfoAdapter<T> {
    /**
     * Starts at 0 and only changes through showData or setCurrentIndex.
     */
    private int mCurrentIndex;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Listeners //////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public interface OnCurrentPageChangedListener{
        void onCurrentPageChanged(HudInfoListAdapter adapter, int newIndex);
    }

    private OnCurrentPageChangedListener mListener;

    public final void setOnCurrentPageChangedListener(OnCurrentPageChangedListener listener) {
        mListener = listener;
    }


    /**
     * Runs before the external listener on each bind.
     */
    protected void onCurrentPageChanged(int newIndex){}

    private void notifyOnCurrentPageChanged(){
        onCurrentPageChanged(mCurrentIndex);

        if(mListener != null){
            mListener.onCurrentPageChanged(this, mCurrentIndex);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Additional methods /////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public final int getCurrentPageIndex(){
        return mCurrentIndex;
    }

    /**
     * Rebinds the current page, for example after its data changed.
     */
    public final void reset(){
        showData(mCurrentIndex);
    }

    /**
     * Stores the index without rebinding or notifying; the new page appears on the next bind.
     */
    protected final void setCurrentIndex(int index){
        mCurrentIndex = index;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Exclusive methods for inheritance //////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    protected abstract int getItemsCount();

    protected abstract void onBindPageView(T view, int index);

    public final void showData(int index){
        T view = getView();

        // An out-of-range index is ignored and the current index is kept; an empty list therefore
        // rejects every index.
        if(index >= getItemsCount() || index < 0){
            return;
        }

        mCurrentIndex = index;

        // Without a view the index is still stored, and the manager's next bind uses it.
        if(view == null){
            return;
        }

        Context context = view.getContext();

        onBindPageView(view, context);
    }

    public final void prevData(){
       showData(prevIndex());
    }

    public final void nextData(){
        showData(nextIndex());
    }

    /**
     * Example: with 3 items and current index 2, index 3 is not below 3 and wraps to 0. With no
     * items it returns -1, which showData rejects.
     */
    private int nextIndex(){
        int index = -1;

        if(getItemsCount() > 0){
            index = mCurrentIndex + 1;

            if(index >= getItemsCount()){
                index = 0;
            }
        }

        return index;
    }

    /**
     * Example: with 3 items and current index 0, index -1 wraps to 2.
     */
    private int prevIndex(){
        int index = -1;

        if(getItemsCount() > 0){
            index = mCurrentIndex - 1;

            if(index < 0){
                index = getItemsCount() - 1;
            }
        }

        return index;
    }

    @Override
    protected final void onBindPageView(T view, Context context){
        onBindPageView(view, mCurrentIndex);

        notifyOnCurrentPageChanged();
    }
}
