/*
 * Header for a map event report that holds the title plus the submit and cancel controls, whose
 * taps go to an optional action listener. onCreateView must run before setTitle, since both
 * overloads write to the title view it finds.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;

public class MapEventSpecificHeader extends MapReportSpecificHeader {

    /**
     * Null until setActionListener is called; until then, taps do nothing.
     */
    @Nullable
    private OnMapReportActionListener listener;

    private TextView titleTextView;


    public MapEventSpecificHeader(Context context) {
        super(context);
    }

    public MapEventSpecificHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapEventSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapEventSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_event_specific_header;
    }

    @Override
    public void onCreateView(View rootLayout) {
        titleTextView = (TextView) rootLayout.findViewById(R.id.map_report_title);

        // For event reports, submit and cancel sit in this header, while the error report wires
        // them in its body.
        ViewGroup submitLayout = (ViewGroup) rootLayout.findViewById(R.id.submit_layout);
        submitLayout.setOnClickListener(v -> notifySubmitClicked());

        ViewGroup cancelLayout = (ViewGroup) rootLayout.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(v -> notifyCancelClicked());
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Looks up the string resource so a resource id can be passed instead of text.
        titleTextView.setText(getResources().getString(titleId));
    }

    public void setActionListener(@Nullable OnMapReportActionListener listener) {
        this.listener = listener;
    }

    public void notifyCancelClicked() {
        if (listener != null) {
            listener.onCancelClicked();
        }
    }

    public void notifySubmitClicked() {
        if (listener != null) {
            listener.onSubmitClicked();
        }
    }
}
