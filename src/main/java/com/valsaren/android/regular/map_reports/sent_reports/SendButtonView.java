/*
 * Update button panel with two states. In default mode the text label shows and the spinner is
 * hidden; in progress mode it is the other way round. Taps on the button area go to the single
 * SendButtonListener set through setButtonListener and are ignored while it is null. The mode
 * setters use views found in onCreateView, so they must run only after it.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class SendButtonView extends BaseView {

    private TextView textView;
    private ProgressBar progressBar;
    private ViewGroup button;
    private SendButtonListener listener;

    public SendButtonView(Context context) {
        super(context);
    }

    public SendButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SendButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        textView = (TextView) view.findViewById(R.id.text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        button = (ViewGroup) view.findViewById(R.id.button);
        // Every new panel starts in the default state before any listener is attached.
        setDefaultMode();
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap because the listener can be reset to null, as
                // SentReportsFragment.hideUpdatePanel does when it drops a panel.
                if (listener != null) {
                    listener.onUpdateButtonClicked();
                }
            }
        });
    }

    public void setProgressMode() {
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setDefaultMode() {
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setButtonListener(SendButtonListener listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_map_report_update_button;
    }

    /**
     * Both owners of a panel in this package implement this interface and forward the tap to their
     * own update handling.
     */
    public interface SendButtonListener {
        void onUpdateButtonClicked();
    }
}
