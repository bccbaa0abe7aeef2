/*
 * Hosts a list area and a priority container into which an update panel, a SendButtonView, can be
 * added and removed. Taps on that panel reach this view through SendButtonView.SendButtonListener
 * and are passed on to a MapReportSentListListener if one is set. onCreateView must run before the
 * panel methods because it fills the container field. The mode methods act only after
 * showUpdatePanel has created a panel.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.containers.PriorityViewContainer;
import com.valsaren.android.R;

public class MapReportSentListView extends BaseView implements SendButtonView.SendButtonListener {

    /**
     * Stays null until showUpdatePanel runs; the two mode setters check for this and do nothing
     * before then.
     */
    private SendButtonView sendButtonView;
    private MapReportSentListListener listListener;

    private PriorityViewContainer container;
    private RecyclerView recyclerView;


    public MapReportSentListView(Context context) {
        super(context);
    }

    public MapReportSentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportSentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportSentListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        // Both lookups fill fields that showUpdatePanel and hideUpdatePanel rely on, so neither
        // may be called before this hook.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        container = (PriorityViewContainer) view.findViewById(R.id.container);
    }

    public void showUpdatePanel() {
        // Each call builds a fresh panel, registers this view as its click listener and adds it at
        // MEDIUM priority, replacing the reference kept in the field.
        sendButtonView = new SendButtonView(getContext());
        sendButtonView.setButtonListener(this);
        container.addViewToContainer(sendButtonView, PriorityViewContainer.ContainerPriority.MEDIUM);
    }

    public void setProgressPanelMode() {
        if (sendButtonView != null) {
            sendButtonView.setProgressMode();
        }
    }

    public void setDefaultPanelMode() {
        if (sendButtonView != null) {
            sendButtonView.setDefaultMode();
        }
    }

    public void hideUpdatePanel() {
        container.removeViewFromContainer(sendButtonView);
    }


    @Override
    public void onUpdateButtonClicked() {
        notifyUpdateClicked();
    }

    /**
     * Taps are dropped silently when no listener has been set.
     */
    private void notifyUpdateClicked() {
        if (hasListener()) {
            listListener.onUpdateButtonClicked();
        }
    }


    public void setListListener(MapReportSentListListener listListener) {
        this.listListener = listListener;
    }

    private boolean hasListener() {
        return listListener != null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_report_sent_list;
    }

    public interface MapReportSentListListener {
        void onUpdateButtonClicked();
    }
}
