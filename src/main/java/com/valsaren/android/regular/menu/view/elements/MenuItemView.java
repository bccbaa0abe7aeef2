/*
 * Menu row showing a title and a badge that are bound from the inflated layout, plus an expanded
 * flag that callers set and read.
 */
package com.valsaren.android.regular.menu.view.elements;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.regular.menu.misc.TypeFacesUtils;

public class MenuItemView extends MenuElement {

    private boolean isExpanded = false;

    private TextView title;
    private TextView badge;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_menu_item;
    }

    @Override
    public void onCreateView(View parent) {
        // title and badge are looked up here, so every setter below needs onCreateView to have run
        // first or it throws NullPointerException.
        title = parent.findViewById(R.id.title);

        // Title text uses the light sans-serif face supplied by TypeFacesUtils.
        title.setTypeface(TypeFacesUtils.getFont(TypeFacesUtils.Font.SansSerifLight));

        badge = parent.findViewById(R.id.badge);
    }

    public void setTitle(int title) {
        // Takes a string resource id and resolves it through this view's resources before setting
        // the text.
        ViewUtils.setViewText(this.title, getResources().getString(title));
    }

    public void setTitle(CharSequence title) {
        ViewUtils.setViewText(this.title, title);
    }

    public void setTitle(String title) {
        ViewUtils.setViewText(this.title, title);
    }

    public void setTextColor(int color) {
        // The argument is a colour resource id, not a colour value; ContextCompat resolves it
        // against the current context.
        title.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBadge(String text) {
        badge.setText(text);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBadgeVisibility(int visibility) {
        badge.setVisibility(visibility);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


}
