/*
 * Adapts the support-library SearchView to the SearchInput interface. init registers one focus
 * listener and one query listener, which forward focus, submit and text-change events to the
 * current SearchInputListener. The field is read when each event fires, so the listener may be set
 * or replaced after construction. With no listener, the query callbacks return false and
 * SearchView keeps its own handling.
 */
package com.valsaren.android.regular.search;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

public class SearchViewSearchInput extends SearchView implements SearchInput {
    private SearchInputListener listener;

    public SearchViewSearchInput(Context context) {
        super(context);
        init();
    }

    public SearchViewSearchInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchViewSearchInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // listener needs to call, when search field gain focus and lost focus
        setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (listener != null) {
                listener.onFocusChanged(hasFocus);
            }
        });
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (listener != null) {
                    listener.onTextSubmit(query);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (listener != null) {
                    listener.onTextChange(newText);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setQuery(String query) {
        // Replaces the text without submitting it, so onQueryTextSubmit does not fire.
        setQuery(query, false);
    }

    @Override
    public String getQuery() {
        // SearchView returns a CharSequence, and converting it keeps the String return type that
        // SearchInput declares.
        return super.getQuery().toString();
    }

    @Override
    public void setHint(String hint) {
        setQueryHint(hint);
    }

    @Override
    public void setSearchInputListener(SearchInputListener listener) {
        // this.listener needs to invoke inside OnFocusChangeListener

        this.listener = listener;
    }

    @Override
    public void focusInput() {
        super.requestFocus();
    }

    @Override
    public void setEditTextFocus(InputMethodManager imm) {
        // Standard SearchView should change EditText focus, due show/hide atr_search icon
        setIconified(false);
    }

    @Override
    public void setImeVisibility(boolean visible) {
        // Intentionally left empty.
    }
}
