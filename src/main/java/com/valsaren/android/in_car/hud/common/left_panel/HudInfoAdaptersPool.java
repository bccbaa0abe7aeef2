/*
 * Holds tagged adapters that can be shown on demand and tracks which one is current. take looks an
 * element up by tag and marks the previous current element free. It returns null when the tag is
 * unknown or the element is already on screen, and an empty tag closes the current element. A free
 * element refuses to wait under another page, so the manager closes it when something covers it,
 * and binding marks it busy again. Pool elements never handle back presses, so the manager reports
 * those as unhandled.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public class HudInfoAdaptersPool {
    public static abstract class HudInfoPoolElement<T extends View> extends HudInfoAdapter<T>{
        /**
         * True until the element is bound and set back to true by the pool when another element
         * becomes current.
         */
        private boolean isFree = true;

        public abstract String getTag();

        public void setFree(boolean free){
            isFree = free;
        }

        protected boolean onAwaitRequestedPoolElement(){
            return true;
        }

        protected void onBindPageViewPoolElement(T view){

        }

        @Override
        public final boolean onAwaitRequested() {
            // Final, so the manager keeps a pool element under a new page only while it is busy
            // and the subclass hook also agrees.
            return !isFree && onAwaitRequestedPoolElement();
        }

        @Override
        protected final void onBindPageView(T view, Context context) {
            // Binding marks the element busy before the subclass binds its view.
            isFree = false;

            onBindPageViewPoolElement(view);
        }

        @Override
        protected boolean onBackPressedRequested() {
            // Makes the manager's onBackPressed return false whenever a pool element is on top.
            return false;
        }
    }

    private HashMap<String, HudInfoPoolElement> mPool = new HashMap<>();
    private HudInfoPoolElement mCurrentElement;

    public void add(HudInfoPoolElement element){
        // Null elements and elements without a tag are ignored; an element with an existing tag
        // replaces the old entry.
        if(element == null || TextUtils.isEmpty(element.getTag())){
            return;
        }

        mPool.put(element.getTag(), element);
    }

    public HudInfoPoolElement take(String displayingAdapterTag){

        // an empty tag closes the current element
        if(TextUtils.isEmpty(displayingAdapterTag) && mCurrentElement != null){
            mCurrentElement.close();
            mCurrentElement = null;
            return null;
        }

        HudInfoPoolElement element = mPool.get(displayingAdapterTag);

        if(element == null){
            return null;
        }

        // the requested element is already shown

        if(
                mCurrentElement != null &&
                element == mCurrentElement &&
                (mCurrentElement.getStatus() == HudInfoAdapterStatus.Displayed || mCurrentElement.getStatus() == HudInfoAdapterStatus.Attached)
        ){
            return null;
        }

        if(mCurrentElement != null){
            // Marked free so that, once covered by the new element, its onAwaitRequested returns
            // false and the manager closes it.
            mCurrentElement.setFree(true);
        }

        mCurrentElement = element;

        return element;
    }

    /**
     * Closing takes the element off the manager's stack when it is on one.
     */
    public void releaseCurrentElement(){
        if(mCurrentElement != null){
            mCurrentElement.close();
            mCurrentElement = null;
        }
    }
}
