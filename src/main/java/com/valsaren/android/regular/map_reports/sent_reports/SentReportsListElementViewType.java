/*
 * Lists the two row kinds of the sent-reports list. Each has a fixed integer that the adapter uses
 * as the RecyclerView view type. Each also has a factory that builds its view at full parent width
 * and content height.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.valsaren.android.regular.map_reports.sent_reports.views.BaseReportElementView;
import com.valsaren.android.regular.map_reports.sent_reports.views.CategoryElementView;
import com.valsaren.android.regular.map_reports.sent_reports.views.ItemElementView;

public enum SentReportsListElementViewType {
    EVENT_ITEM(0) {
        @Override
        public ItemElementView createView(Context context) {
            ItemElementView v = new ItemElementView(context);
            v.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return v;
        }
    },
    CATEGORY(1) {
        @Override
        public CategoryElementView createView(Context context) {
            CategoryElementView v = new CategoryElementView(context);
            v.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return v;
        }
    };

    /**
     * This is the value returned by toInt(). Constants must keep distinct values, because the
     * adapter's map is keyed by them.
     */
    private int id;

    SentReportsListElementViewType(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }

    /**
     * Every constant overrides this, so the adapter can create a view from the type alone.
     */
    public abstract BaseReportElementView createView(Context context);
}
