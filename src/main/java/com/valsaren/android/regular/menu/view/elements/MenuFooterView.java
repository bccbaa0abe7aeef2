/*
 * Footer view for the menu that satisfies BaseView's layout and creation hooks but returns 0 as
 * its layout id and binds nothing in onCreateView, so it adds no content of its own.
 */
package com.valsaren.android.regular.menu.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public class MenuFooterView extends BaseView {

    public MenuFooterView(Context context) {
        super(context);
    }

    public MenuFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreateView(View parent) {

    }
}
