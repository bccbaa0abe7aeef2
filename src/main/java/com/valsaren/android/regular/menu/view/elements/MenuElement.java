/*
 * Base for menu row views: each element holds a position index, the MenuItem it shows and a click
 * listener. notifyOnMenuItemClick routes a click to the listener method that matches the item's
 * kind, while subclasses supply the layout and view binding that BaseView asks for.
 */
package com.valsaren.android.regular.menu.view.elements;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.regular.menu.MenuChild;
import com.valsaren.android.regular.menu.MenuParent;
import com.valsaren.android.regular.menu.view.MenuProfileInfoView;

public abstract class MenuElement extends BaseView {

    private int index;
    private MenuItem item;

    private OnMenuItemClickListener listener;

    /**
     * Extends the profile-info button callbacks, so one listener can serve both the menu rows and
     * the header's buttons.
     */
    public interface OnMenuItemClickListener extends MenuProfileInfoView.OnButtonsClickListener{
        void onMenuItemClick(MenuParent item);
        void onMenuItemChildClick(MenuChild item);
    }

    public MenuElement(Context context) {
        super(context);
    }

    public MenuElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuElement(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(MenuItem item) {
        this.item = item;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until both a listener and an item are set; isParent decides the cast, so an
     * item reporting true must be a MenuParent and any other must be a MenuChild, or the cast
     * throws ClassCastException.
     */
    public void notifyOnMenuItemClick() {
        if (listener != null && item != null) {
            if (item.isParent()) {
                listener.onMenuItemClick((MenuParent)item);
            } else {
                listener.onMenuItemChildClick((MenuChild)item);
            }
        }
    }

    public MenuItem getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
