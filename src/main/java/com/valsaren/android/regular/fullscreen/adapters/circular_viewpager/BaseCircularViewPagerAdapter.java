package com.valsaren.android.regular.fullscreen.adapters.circular_viewpager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for pages that wrap around: after the items it repeats the first two
 * ([a, b, c] gives pages a, b, c, a, b), and the pager starts on page 1. When the pager settles
 * on the first or the last page, {@link com.valsaren.android.regular.fullscreen.adapters.CircularViewPagerHandler}
 * moves it to the same item inside the list, so the user can swipe on forever either way.
 */
public abstract class BaseCircularViewPagerAdapter<T> extends FragmentPagerAdapter {

    /**
     * Pages added after the items.
     */
    public static final int EXTRA_PAGES = 2;

    private final List<T> items;

    public BaseCircularViewPagerAdapter(FragmentManager fragmentManager, List<T> items) {
        super(fragmentManager);
        this.items = new ArrayList<>(items);
    }

    protected abstract Fragment getFragmentForItem(T item);

    @Override
    public Fragment getItem(int position) {
        return getFragmentForItem(items.get(toItemIndex(position)));
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size() + EXTRA_PAGES;
    }

    public int getRealCount() {
        return items.size();
    }

    /**
     * The item a page shows.
     */
    public int toItemIndex(int position) {
        return position % items.size();
    }
}
