/*
 * App store search input that reuses EditTextSearchInput unchanged except for getLayout, which
 * supplies the store's own search input layout resource.
 */
package com.valsaren.android.base.inappstore;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;
import com.valsaren.android.regular.search.EditTextSearchInput;

public class SearchInputAppStore extends EditTextSearchInput {

    public SearchInputAppStore(Context context) { super(context); }

    public SearchInputAppStore(Context context, AttributeSet attrs) { super(context, attrs); }

    public SearchInputAppStore(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public int getLayout()
    {
        return R.layout.view_search_input_app_store;
    }

}
