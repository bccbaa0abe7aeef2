/*
 * Extends TabLayout to keep one EniroTabView per tab and switch its selected styling as tabs are
 * selected or unselected, listening to its own events. addTab must be called once the matching
 * TabLayout tab exists at index tabs.size()-1, because it attaches the custom view with getTabAt
 * at that index.
 */
package com.valsaren.android.regular.search.v2.eniro.page;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EniroStateTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    private List<EniroTabView> tabs = new ArrayList<>();

    public EniroStateTabLayout(Context context) {
        super(context);
        initialize();
    }

    public EniroStateTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EniroStateTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * tabView must be a TextView or the cast throws ClassCastException; if this tab is already the
     * selected one, it is styled here because no selection event will come for it.
     */
    public void addTab(View tabView, int defaultIcon, int selectedIcon) {
        tabs.add(new EniroTabView((TextView) tabView, defaultIcon, selectedIcon));

        getTabAt(tabs.size() - 1).setCustomView(tabView);
        if (getSelectedTabPosition() == tabs.size() - 1) {
            tabs.get(tabs.size() - 1).setSelected(true);
        }

    }

    protected void initialize() {
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // The size check skips positions not yet wrapped by addTab, so events for such tabs are
        // ignored rather than throwing.
        if (tabs.size() > tab.getPosition()) {
            tabs.get(tab.getPosition()).setSelected(true);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tabs.size() > tab.getPosition()) {
            tabs.get(tab.getPosition()).setSelected(false);
        }
    }

    /**
     * Reselecting leaves the look unchanged, so nothing is needed.
     */
    @Override
    public void onTabReselected(Tab tab) {

    }

}
