/*
 * Result row showing a title, hint text, icon and distance, each set as text or an image resource.
 * onCreateView finds the widgets in the view passed to it; the setters dereference those fields,
 * so calling one earlier fails with a NullPointerException.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;

public class AllSearchItemView extends AllSearchView {

    TextView mTitle;
    /**
     * Holds the widget with id tint, which setHint writes to.
     */
    TextView mTint;
    ImageView mIconView;
    TextView mDistance;

    public AllSearchItemView(Context context) {
        super(context);
    }

    public AllSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllSearchItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTint = view.findViewById(R.id.tint);
        mDistance = view.findViewById(R.id.distance);
        mIconView = view.findViewById(R.id.icon);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The int overloads resolve a string resource and delegate to the String setters.
     */
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setHint(String hint) {
        mTint.setText(hint);
    }

    public void setHint(int hintId) {
        setHint(getResources().getString(hintId));
    }

    @Override
    public void setIcon(int iconId) {
        mIconView.setImageResource(iconId);
    }

    /**
     * Takes the distance already formatted as text.
     */
    @Override
    public void setDistance(String distance) {
        mDistance.setText(distance);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_allsearch_item;
    }
}
