/*
 * One grid cell showing a map report's icon and description. The base view inflates the layout and
 * calls onCreateView, which caches the icon and text views. The setters fill those views, so they
 * need that hook to have run first.
 */
package com.valsaren.android.regular.map_reports.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class MapReportListElementView extends BaseView {

    private TextView descriptionView;
    private ImageView iconView;

    public MapReportListElementView(Context context) {
        super(context);
    }

    public MapReportListElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportListElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportListElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {
        iconView = rootView.findViewById(R.id.map_report_element_icon);
        descriptionView = rootView.findViewById(R.id.map_report_element_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_regular_map_report_element;
    }

    public void setIcon(int id) {
        // A non-positive resource ID leaves the previous icon in place, so a recycled cell can
        // keep the icon it showed before.
        if (id > 0) {
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), id));
        }
    }

    public void setDescription(int id) {
        // A non-positive string ID leaves the current text unchanged, the same rule as setIcon.
        if (id > 0) {
            descriptionView.setText(getResources().getString(id));
        }
    }

    public void setDescription(String text) {
        // Null leaves the current text unchanged; an empty string does replace it.
        if (text != null) {
            descriptionView.setText(text);
        }
    }
}
