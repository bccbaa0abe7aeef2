/*
 * PagerAdapter over views that are all created up front, each paired with a page title; positions
 * only attach views to the pager container or detach them, and no view is ever rebuilt. The object
 * returned for a position is the view itself, which is why isViewFromObject compares by identity.
 */
package com.valsaren.android.in_car.menu.pages;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter{
    private List<ViewWithTitle> views = new ArrayList<>();


    public ViewPagerAdapter(List<T> elements) {
        for (T element : elements){
            // Views added through this constructor get an empty title.
            views.add(new ViewWithTitle(element, ""));
        }
    }

    public ViewPagerAdapter(){     }

    /**
     * Each call raises getCount; a pager already using this adapter has to be told through
     * notifyDataSetChanged.
     */
    public void addView(T element, String title){
        views.add(new ViewWithTitle(element, title));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(getItem(position), 0);
        // Returns the attached view itself as the page key, which is what isViewFromObject
        // expects.
        return getItem(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public T getItem(int position) {
        return views.get(position).view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return views.get(position).title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private class ViewWithTitle{
        public T view;
        public String title;

        public ViewWithTitle(T view, String title) {
            this.view = view;
            this.title = title;
        }
    }
}
