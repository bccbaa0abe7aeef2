/*
 * Header row of the sent-reports list, showing one line of text. onCreateView caches the title
 * TextView from the layout that getLayoutId names, and setTitle writes into that cached view.
 */
package com.valsaren.android.regular.map_reports.sent_reports.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;

/**
 * Category element view for the sent reports list.
 */
public class CategoryElementView extends BaseReportElementView {
    private TextView titleView;

    public CategoryElementView(Context context) {
        super(context);
    }

    public CategoryElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoryElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Looks up the title view from the row layout. setTitle relies on this having run first,
     * because titleView is null until then.
     */
    @Override
    public void onCreateView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title);
    }

    public void setTitle(String text) {
        // A null title is shown as empty text.
        if (text == null) text = "";
        titleView.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_reports_category_element;
    }

}
