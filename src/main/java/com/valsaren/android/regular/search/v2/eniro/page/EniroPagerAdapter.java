/*
 * Serves a caller-built list of EniroPageView pages to a view pager, with createView returning the
 * stored instance for a position instead of inflating a new one. Pages must be added through
 * addPage, and the list returned by getEniroPageViews is the live backing list.
 */
package com.valsaren.android.regular.search.v2.eniro.page;

import android.view.ViewGroup;

import com.valsaren.android.base.common.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EniroPagerAdapter extends ViewPagerAdapter<EniroPageView> {

    private List<EniroPageView> eniroPageViews = new ArrayList<>();

    @Override
    protected EniroPageView createView(ViewGroup collection, int position) {
        return eniroPageViews.get(position);
    }

    @Override
    public int getCount() {
        return eniroPageViews.size();
    }

    public void addPage(EniroPageView view) {
        eniroPageViews.add(view);
    }

    public List<EniroPageView> getEniroPageViews() {
        return eniroPageViews;
    }

    /**
     * A known page reports its current index so the pager keeps it in place; any other object
     * falls back to the superclass answer.
     */
    @Override
    public int getItemPosition(Object object) {

        if (object instanceof EniroPageView) {
            if (eniroPageViews.contains(object)) {
                return eniroPageViews.indexOf(object);
            }
        }

        return super.getItemPosition(object);
    }
}
