package com.valsaren.android.in_car.search.common;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

/**
 * Abstract BaseView whose attribute-taking constructors call initAttrs right after the super call.
 * Here initAttrs is empty, so subclasses override it to read their attributes. The one-argument
 * constructor skips it, and the override runs before the subclass's own field initializers.
 */
public abstract class SearchView extends BaseView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }
}
