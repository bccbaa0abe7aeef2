package com.valsaren.android.regular.fullscreen.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.valsaren.android.regular.fullscreen.adapters.circular_viewpager.BaseCircularViewPagerAdapter;

/**
 * Makes a pager with a {@link BaseCircularViewPagerAdapter} wrap around, and reports which item
 * is shown: its index once the pager has settled on a page, -1 when the user starts swiping away
 * from it.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    public interface OnItemChangedListener {
        void onItemChanged(int position);
    }

    private static final int NO_ITEM = -1;

    private final ViewPager viewPager;
    private OnItemChangedListener onItemChangedListener;
    private int reportedItem = NO_ITEM;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CircularViewPagerHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * A page chosen without a swipe (setCurrentItem) is reported at once.
     */
    @Override
    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            report(getItemIndex(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            report(NO_ITEM);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            wrapAround();
            report(getItemIndex(viewPager.getCurrentItem()));
        }
    }

    private void wrapAround() {
        int realCount = getRealCount();
        if (realCount == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            viewPager.setCurrentItem(realCount, false);
        } else if (current == realCount + BaseCircularViewPagerAdapter.EXTRA_PAGES - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private int getRealCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BaseCircularViewPagerAdapter) {
            return ((BaseCircularViewPagerAdapter) adapter).getRealCount();
        }
        return adapter != null ? Math.max(adapter.getCount() - BaseCircularViewPagerAdapter.EXTRA_PAGES, 0) : 0;
    }

    private int getItemIndex(int position) {
        int realCount = getRealCount();
        return realCount > 0 ? position % realCount : NO_ITEM;
    }

    private void report(int item) {
        if (item == reportedItem) {
            return;
        }
        reportedItem = item;
        if (onItemChangedListener != null) {
            onItemChangedListener.onItemChanged(item);
        }
    }
}
