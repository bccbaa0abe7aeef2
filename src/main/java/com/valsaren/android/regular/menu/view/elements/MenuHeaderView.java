/*
 * Menu header row that hands its content to a MenuProfileInfoView created when the view is built;
 * button listeners and data refreshes are forwarded to that helper.
 */
package com.valsaren.android.regular.menu.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.menu.view.MenuProfileInfoView;

public class MenuHeaderView extends MenuElement {

    private MenuProfileInfoView headerView;

    public MenuHeaderView(Context context) {
        super(context);
    }

    public MenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_menu_header;
    }

    @Override
    public void onCreateView(View parent) {
        // The helper exists only after this runs, so setOnButtonClickedListener and updateData
        // must be called after view creation or they throw NullPointerException.
        headerView = new MenuProfileInfoView();
        headerView.onCreateView(parent);
    }

    public void setOnButtonClickedListener(MenuProfileInfoView.OnButtonsClickListener buttonClickedListener) {
        this.headerView.setOnButtonsClickListener(buttonClickedListener);
    }

    public final void updateData() {
        headerView.updateData();
    }
}
