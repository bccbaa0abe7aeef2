/*
 * Report row of the sent-reports list, with a title, an optional subtitle, an optional icon and a
 * pending label. onCreateView caches the four child views, and each setter then writes into them.
 * Each setter sets visibility in both directions. A row that is rebound after showing other data
 * therefore loses any subtitle, icon or label the new data lacks, as long as all four setters are
 * called, which ItemElementContent.bindView does.
 */
package com.valsaren.android.regular.map_reports.sent_reports.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;

/**
 * Item element view for the sent reports list.
 */
public class ItemElementView extends BaseReportElementView {
    private TextView titleView;
    private TextView subtitleView;
    private TextView pendingView;
    private ImageView imageView;

    public ItemElementView(Context context) {
        super(context);
    }

    public ItemElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The pending_text id is the same one the adapter lists as the view to fade during swipes.
     */
    @Override
    public void onCreateView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        pendingView = (TextView) rootView.findViewById(R.id.pending_text);
        imageView = (ImageView) rootView.findViewById(R.id.image);
    }

    public void setTitle(String text) {
        // A null title is shown as empty text.
        if (text == null) text = "";
        titleView.setText(text);
    }

    /**
     * A null or empty subtitle hides its view and lets the title use two lines. A non-empty
     * subtitle is shown, and the title is limited to one line, so the row keeps at most two text
     * lines either way.
     */
    public void setSubtitle(String text) {
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(GONE);
            titleView.setMaxLines(2);
        } else {
            subtitleView.setText(text);
            subtitleView.setVisibility(VISIBLE);
            titleView.setMaxLines(1);
        }
    }

    public void setImage(@DrawableRes int id) {
        // Only ids above 1 show the icon. An id of 0 or 1, for example, hides it, so no image view
        // is left showing an earlier row's icon.
        if (id > 1) {
            imageView.setImageResource(id);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Hidden views take no space, so a submitted report's row closes up around the missing label.
     */
    public void setPending(boolean pending) {
        pendingView.setVisibility(pending ? VISIBLE : GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_reports_item_element;
    }

}
