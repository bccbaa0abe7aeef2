/*
 * Header bar of the map report sheet. It shows a title and forwards taps on the menu button to one
 * registered listener. The title view and the click handler are wired in onCreateView, so setTitle
 * needs that hook to have run first. setMenuListener can be called at any time, before or after
 * the view is created.
 */
package com.valsaren.android.regular.map_reports.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class MapReportListHeader extends BaseView {

    private TextView streetTextView;

    private MapReportMenuListener listener;

    public MapReportListHeader(Context context) {
        super(context);
    }

    public MapReportListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportListHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {
        streetTextView = rootView.findViewById(R.id.current_street);

        rootView.findViewById(R.id.map_report_menu_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through notifyMenuClicked reads the listener at tap time, so a listener
                // set after view creation is still used.
                notifyMenuClicked();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_report_list_header;
    }

    public void setTitle(String title) {
        // A null or empty title leaves the previous text, unlike the int overload, which always
        // replaces it.
        if (!TextUtils.isEmpty(title)) {
            streetTextView.setText(title);
        }
    }

    public void setTitle(int street) {
        // street must be a valid string resource ID, since Resources.getString throws for an
        // unknown ID.
        streetTextView.setText(getResources().getString(street));
    }

    public void setMenuListener(MapReportMenuListener listener) {
        this.listener = listener;
    }

    public void notifyMenuClicked() {
        // With no listener set, the tap is dropped.
        if (this.listener != null) {
            listener.onMenuClicked();
        }
    }

    public interface MapReportMenuListener {
        void onMenuClicked();
    }
}
