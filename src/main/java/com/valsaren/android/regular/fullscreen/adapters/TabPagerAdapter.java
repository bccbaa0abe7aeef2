package com.valsaren.android.regular.fullscreen.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * Pager adapter that jumps between the first and last page so the tabs wrap around.
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Number of Tabs
     */
    int NumbOfTabs;
    int currentState;
    int previousState;
    private ViewPager.OnPageChangeListener pageChangeListener;


    public TabPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.NumbOfTabs = NumOfTabs;
    }

    @Override
    public abstract Fragment getItem(int position);

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ViewPager pager = (ViewPager) container;
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = pager.getCurrentItem();
                // Only the edge pages at 0 and NumbOfTabs - 1 take part; state is not tracked anywhere
                // else.
                if (count != NumbOfTabs - 1 && count != 0) {
                    return;
                }
                previousState = currentState;
                currentState = state;
                // A change from dragging (1) to idle (0) on an edge page wraps to the other edge:
                // page 0 goes to NumbOfTabs - 1 and NumbOfTabs - 1 goes to 0.
                if (previousState == 1 && currentState == 0) {
                    pager.setCurrentItem(count == 0 ? NumbOfTabs - 1 : 0);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        return super.instantiateItem(container, position);
    }
}
