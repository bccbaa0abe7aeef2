package com.valsaren.android.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentanex.android.navmiiviews.views.ViewSingularListenerHelper;

/**
 * Listener handling on the phone: each listener is set on its view as it is.
 */
public class DefaultSingularListenerImpl implements ViewSingularListenerHelper.Implementation {

    @Override
    public void setOnTouchListenerForEditText(EditText editText, View.OnTouchListener onTouchListener) {
        editText.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setOnFocusChangeListenerForEditText(EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
        editText.setShowSoftInputOnFocus(true);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup viewGroup, ViewGroup.OnHierarchyChangeListener hierarchyChangeListener) {
        viewGroup.setOnHierarchyChangeListener(hierarchyChangeListener);
    }
}
