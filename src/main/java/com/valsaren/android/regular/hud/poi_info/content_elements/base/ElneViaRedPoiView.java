/*
 * Swaps in a different layout resource for the inherited POI content view. Every constructor and
 * onCreateView simply forward to the superclass unchanged.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.content_elements.ElneViaPoiView;

/**
 * ElneVia POI content using the red layout variant; behaviour is otherwise inherited.
 */
public class ElneViaRedPoiView extends ElneViaPoiView {

    public ElneViaRedPoiView(Context context) {
        super(context);
    }

    public ElneViaRedPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElneViaRedPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(View rootView) {
        super.onCreateView(rootView);
    }

    @Override
    public int getLayoutId() {
        // Returning this resource id is the only place where this class differs from its parent,
        // and callers obtain the id through getLayoutId.
        return R.layout.view_red_poi_content_w3w;
    }

}
