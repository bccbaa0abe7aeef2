/*
 * Abstraction over a search text field: callers set its hint, query, focus, keyboard and view
 * visibility, and register a listener that receives text changes, submissions, deletions and focus
 * changes.
 */
package com.valsaren.android.regular.search;

import android.view.inputmethod.InputMethodManager;

public interface SearchInput {

    void setHint(String hint);

    void setQuery(String query);

    void setImeVisibility(boolean visibility);

    String getQuery();

    void focusInput();

    void clearFocus();

    void setEditTextFocus(InputMethodManager inputMethodManager);

    boolean hasFocus();

    void setVisibility(int visibility);

    void setSearchInputListener(SearchInputListener searchInputListener);

    interface SearchInputListener {

        void onTextChange(String query);

        void onTextSubmit(String query);

        void onTextDelete();

        void onFocusChanged(boolean hasFocus);

    }

}
