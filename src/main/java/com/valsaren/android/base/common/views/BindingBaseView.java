package com.valsaren.android.base.common.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.rentanex.android.navmiiviews.views.base.BaseView;

/**
 * A {@link BaseView} whose layout is a data-binding layout: it is inflated through its binding,
 * which subclasses reach with {@link #getBinding()}.
 */
public abstract class BindingBaseView<B extends ViewDataBinding> extends BaseView {

    private B binding;

    public BindingBaseView(Context context) {
        super(context);
    }

    public BindingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindingBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BindingBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from BaseView's constructor, before this class's fields are initialised, so the
     * binding field has no initialiser.
     */
    @Override
    protected void initView(int layoutId) {
        if (layoutId == 0) {
            return;
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, null, false);
        initView(binding.getRoot());
    }

    public B getBinding() {
        return binding;
    }
}
