/*
 * Abstract page base that implements View.OnClickListener but leaves onClick to its subclasses,
 * and whose onCreateView does nothing. It holds one OnMainMenuButtonClicked listener. That
 * interface is separate from the one in PageContainer even though both have the same shape, so an
 * implementation of one does not satisfy the other.
 */
package com.valsaren.android.in_car.menu.pages;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public abstract class PageView extends BaseView implements View.OnClickListener {
    private OnMainMenuButtonClicked mListener;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
    }

    public interface OnMainMenuButtonClicked{
        void onButtonClicked(int id);
    }

    public void setOnMainMenuButtonClickedListener(OnMainMenuButtonClicked onMainMenuButtonClicked){
        mListener = onMainMenuButtonClicked;
    }

    /**
     * Call only after setOnMainMenuButtonClickedListener; with no listener set, this throws
     * NullPointerException.
     */
    public void notifyClickedButton(int id){
        mListener.onButtonClicked(id);
    }
}
