package com.valsaren.android.base.common.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are plain views: a subclass creates the view of a page and may fill
 * it in {@link #bindView}; the page is the view itself.
 */
public abstract class ViewPagerAdapter<T extends View> extends PagerAdapter {

    protected abstract T createView(ViewGroup collection, int position);

    protected void bindView(T view, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = createView(container, position);
        bindView(view, position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
