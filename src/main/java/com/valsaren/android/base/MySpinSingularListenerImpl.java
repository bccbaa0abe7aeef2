package com.valsaren.android.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rentanex.android.navmiiviews.views.ViewSingularListenerHelper;

/**
 * Listener handling while a mySPIN head unit is connected: text is typed on the head unit's
 * keyboard, so an edit field that gets focus keeps the phone's soft keyboard closed before the
 * app's own listener runs.
 */
public class MySpinSingularListenerImpl implements ViewSingularListenerHelper.Implementation {

    @Override
    public void setOnTouchListenerForEditText(EditText editText, View.OnTouchListener onTouchListener) {
        editText.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setOnFocusChangeListenerForEditText(EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(view, hasFocus);
            }
        });
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup viewGroup, ViewGroup.OnHierarchyChangeListener hierarchyChangeListener) {
        viewGroup.setOnHierarchyChangeListener(hierarchyChangeListener);
    }
}
