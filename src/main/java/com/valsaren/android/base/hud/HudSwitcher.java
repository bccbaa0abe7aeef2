/*
 * Shows at most one child at a time, and every switch runs through a SwitchAnimation. The
 * animation's callback does the real swap: it hides the current child and shows the child whose
 * index is pending. A child is hidden as soon as it is added, so nothing is visible until
 * setDisplayedItem is called. Requests that arrive while a switch is pending only replace the
 * target index, so the callback shows the newest request. A child marked as low priority can be
 * kept hidden by a flag, which is read only when the swap happens.
 */
package com.valsaren.android.base.hud;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valsaren.android.base.common.animation.SwitchAnimation;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;

public class HudSwitcher extends FrameLayout {

    private View mDisplayedItem;
    private SwitchAnimation mSwitchAnimation;
    /**
     * -1 means no switch is pending; any other value is the child index the callback will show
     * next.
     */
    private volatile int mNextDisplayedItemIndex = -1;
    /**
     * A child index rather than a view; -1 matches no child, because getChildAt returns null for
     * out-of-range indexes.
     */
    private volatile int mLowPriorityItem = -1;
    private volatile boolean mIsLowPriorityItemVisible = true;

    public HudSwitcher(Context context) {
        super(context);
        init();
    }

    public HudSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HudSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HudSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setSwitchAnimation(new SwitchPropertyAnimation(this));
    }

    public View getDisplayedItem() {
        return (mDisplayedItem);
    }

    public void setSwitchAnimation(SwitchAnimation animation) {
        mSwitchAnimation = animation;
        mSwitchAnimation.setCallback(new Runnable() {
            @Override
            public void run() {
                // The index is read when the callback runs, so the latest request wins. If it is
                // -1, newItem is null, and the current child is hidden with nothing shown in its
                // place.
                final View newItem = getChildAt(mNextDisplayedItemIndex);
                // Cleared before the swap, so the next setDisplayedItem call starts a new
                // animation instead of just retargeting this one.
                mNextDisplayedItemIndex = -1;

                if (mDisplayedItem != null) {
                    if (mDisplayedItem instanceof ItemSwitcher)
                        ((ItemSwitcher) mDisplayedItem).onHideItem();
                    else
                        mDisplayedItem.setVisibility(View.GONE);
                }

                if (newItem != null) {
                    if (newItem instanceof ItemSwitcher)
                        ((ItemSwitcher) newItem).onShowItem();
                    else {
                        newItem.setVisibility(View.VISIBLE);
                        // Only plain views are checked; ItemSwitcher children control their own
                        // visibility through onShowItem.
                        if (newItem.equals(getChildAt(mLowPriorityItem)) && !mIsLowPriorityItemVisible) {
                            newItem.setVisibility(View.GONE);
                        }
                    }
                }

                mDisplayedItem = newItem;
            }
        });
        mSwitchAnimation.setTargetView(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Every new child starts hidden, so adding children never changes what is on screen.
        if (child instanceof ItemSwitcher)
            ((ItemSwitcher) child).onHideItem();
        else
            child.setVisibility(View.GONE);
    }

    public void setDisplayedItem(int position) {
        // A request for the child already shown is ignored only when nothing is pending. For
        // example, with child 0 shown and 2 pending, a request for 0 retargets to 0, and the
        // callback hides child 0 and then shows it again.
        if (indexOfChild(mDisplayedItem) == position && mNextDisplayedItemIndex == -1)
            return;
        // Positions outside the child range are dropped without changing any state.
        if (getChildAt(position) == null)
            return;
        if (mNextDisplayedItemIndex == -1) {
            mNextDisplayedItemIndex = position;
            mSwitchAnimation.start();
        } else {
            mNextDisplayedItemIndex = position;
        }
    }

    public void setLowPriorityItem(int item){
        mLowPriorityItem = item;
    }

    public void setPriorityItemVisibility(boolean visibility){
        mIsLowPriorityItemVisible = visibility;
    }

    public interface ItemSwitcher {

        void onHideItem();

        void onShowItem();
    }
}
