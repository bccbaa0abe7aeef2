/*
 * Pages through a product's screenshots, creating one ScreenshotFragment per page from the URL at
 * that index. The page count comes from getScreenshotCount, so it must not exceed the length of
 * the URL array read in getItem.
 */
package com.valsaren.android.base.inappstore.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valsaren.android.base.inappstore.fragments.ScreenshotFragment;

import mivono.android.navigationsystem.inappstore.Product;

public class ScreenshotsPagerAdapter extends FragmentStatePagerAdapter {

    private Product mProduct;

    public ScreenshotsPagerAdapter(FragmentManager fm, Product product) {
        super(fm);
        mProduct = product;
    }

    @Override
    public Fragment getItem(int position) {
        String image =  mProduct.getScreenshotUrls()[position];
        return ScreenshotFragment.newInstance(image);
    }

    @Override
    public int getCount() {
        return mProduct.getScreenshotCount();
    }
}
