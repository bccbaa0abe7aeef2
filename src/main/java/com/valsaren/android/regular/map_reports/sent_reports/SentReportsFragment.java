/*
 * Shared logic for a tab that lists sent map reports of one kind; subclasses supply that kind
 * through the abstract hooks. On a normal create it retains the instance, takes the reports
 * manager and builds a snapshot of the reports wrapped as MapReportEntity. That snapshot feeds an
 * adapter on an EmptySupportRecycleView that has swipe and click handling. While resumed with
 * pending reports, it shows an update panel and listens to manager callbacks to switch the panel
 * mode, hide it and mark entries as submitted. onCreate, onCreateView, onResume and onPause return
 * early while the activity is restarting.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.rentanex.android.navmiiviews.views.containers.PriorityViewContainer;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.map_reports.MapReportEntity;
import com.valsaren.android.base.map_reports.MapReportUtils;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import evtavo.mapreports.MapReportsManager;
import evtavo.mapreports.reports.MapReport;
import evtavo.mapreports.reports.MapReportMapError;

public abstract class SentReportsFragment extends ValsarenFragment implements SendButtonView.SendButtonListener, SentReportsListAdapter.AdapterListener {

    private PriorityViewContainer container;
    private EmptySupportRecycleView recyclerView;
    private SentReportsListAdapter adapter;
    private RecyclerTouchListener onItemsTouchListener;
    private SendButtonView sendButtonView;
    private MapReportsManager.Callback callback;

    protected MapReportsManager reportsManager;
    /**
     * Holds -1 until a subclass's onCreate sets EVENT or ERROR; onItemClicked returns it as
     * REPORT_TYPE.
     */
    protected int reportType = -1;

    /**
     * Snapshot built once in onCreate and passed to the adapter. getEntityById, getReportIndex,
     * swipe removal and the submission callback all search or change this list.
     */
    private List<MapReportEntity> mapReportEntities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestarting()) {
            return;
        }
        // Retaining the instance keeps reportsManager, the snapshot and reportType across activity
        // recreation, because a retained fragment does not get onCreate again.
        setRetainInstance(true);
        reportsManager = getMapReportsManager();
        // Must come after reportsManager is assigned because the subclass hooks read it. The
        // subclass sets reportType only after this method returns.
        mapReportEntities = getMapReportEntities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isRestarting()) {
            // A bare placeholder is returned so that nothing touches fields that are only filled
            // on a normal start.
            return new View(getActivity());
        }
        final View view = inflater.inflate(R.layout.view_map_report_sent_list, container, false);
        recyclerView = (EmptySupportRecycleView) view.findViewById(R.id.recycler_view);
        this.container = (PriorityViewContainer) view.findViewById(R.id.container);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Once the adapter is set below, checkIfEmpty switches between this view and the list.
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view));

        adapter = new SentReportsListAdapter(getActivity(), mapReportEntities, SentReportsListElementViewType.values());
        adapter.setAdapterListener(this);
        recyclerView.setAdapter(adapter);

        // The touch listener takes its fade views, its swipe foreground and background ids and its
        // option ids from the adapter, which also serves as the click and swipe handler. It is
        // attached in onResume and detached in onPause.
        onItemsTouchListener = new RecyclerTouchListener(getActivity(), recyclerView);
        onItemsTouchListener.setViewsToFade(adapter.getViewToFade());
        onItemsTouchListener.setClickable(adapter);
        onItemsTouchListener.setSwipeable(adapter.getForegroundId(), adapter.getBackgroundId(), adapter);
        onItemsTouchListener.setSwipeOptionViews(adapter.getSwipeOptionsIds());
        adapter.refreshCategories();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRestarting()) {
            return;
        }
        recyclerView.addOnItemTouchListener(onItemsTouchListener);
        // The panel and the callback are set up only when the subclass reports pending items at
        // resume time; otherwise nothing listens for submissions.
        if (hasPendingRequests()) {
            showUpdatePanel();
            if (reportsManager != null) {
                // Created once and reused, so the same object added here is the one onPause
                // removes.
                if (callback == null) {
                    callback = new MapReportsManager.Callback() {
                        @Override
                        public void onReportUpdated(String oldId, String newId) {

                        }

                        @Override
                        public void onReportAdded(String id) {

                        }

                        @Override
                        public void onReportRemoved(String id) {

                        }

                        @Override
                        public void onReportSubmissionStarted(String id) {
                            setProgressPanelMode();
                        }

                        @Override
                        public void onReportSubmissionFinished(String reportId, String submissionId, boolean success, String error) {
                            // These callbacks arrive per report, so the panel changes only once no
                            // submission is running. It is hidden if nothing is left pending;
                            // otherwise the subclass's error toast is shown and the button returns
                            // to its text. For example, a run that ends with one report still
                            // pending shows the toast.
                            if (!isSubmissionInProgress()) {
                                if (!hasPendingRequests()) {
                                    hideUpdatePanel();
                                } else {
                                    Toast.makeText(getActivity(), getErrorMessage(), Toast.LENGTH_LONG).show();
                                    setDefaultPanelMode();
                                }
                            }
                            // A successful report is marked in the snapshot and redrawn through
                            // updateItem, using the same id.
                            if (success && adapter != null) {
                                MapReportEntity oldReport = getEntityById(reportId);
                                if (oldReport != null) {
                                    oldReport.isSubmitted = true;
                                    adapter.updateItem(oldReport, reportId);
                                }
                            }
                        }
                    };
                }
                reportsManager.addCallback(callback);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isRestarting()) {
            return;
        }
        recyclerView.removeOnItemTouchListener(onItemsTouchListener);
        // The callback is detached and the update panel removed; onResume shows it again if needed.
        hideUpdatePanel();
        if (reportsManager != null && callback != null) {
            reportsManager.removeCallback(callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Button 'Update' handlers
     */

    @Override
    public void onUpdateButtonClicked() {
        // Taps are ignored while a submission runs so the pending set is not submitted a second
        // time.
        if (reportsManager == null || isSubmissionInProgress()) {
            return;
        }
        submitReports();
    }

    @Override
    public void onSwipeableItemsChanged(List<Integer> list) {
        if (onItemsTouchListener != null) {
            // The adapter's positions are copied into an Integer array of the same size. The null
            // guard covers calls that arrive before onCreateView has built the touch listener.
            Integer[] ints = new Integer[list.size()];
            onItemsTouchListener.setUnSwipeableRows(list.toArray(ints));
        }
    }

    @Override
    public void onClickableItemsChanged(List<Integer> list) {
        if (onItemsTouchListener != null) {
            Integer[] ints = new Integer[list.size()];
            onItemsTouchListener.setUnClickableRows(list.toArray(ints));
        }
    }

    /**
     * Events which come from adapter
     */
    @Override
    public void onItemRemovedFromList(String reportId) {
        MapReportEntity entity = getEntityById(reportId);
        if (reportsManager != null && entity != null) {
            // Routes the removal by the report's runtime class: a MapReportMapError goes to
            // removeMapError, and any other report is removed as an event.
            if (entity.sdkReport instanceof MapReportMapError) {
                reportsManager.removeMapError(entity.sdkReport.getId());
            } else {
                reportsManager.removeMapEvent(entity.sdkReport.getId());
            }
            // The snapshot follows the manager, so indexes given on a tap stay right.
            mapReportEntities.remove(entity);
        }
    }

    @Override
    public void onItemClicked(String reportId) {
        Intent intent = new Intent();
        // Sends the entry's position in the snapshot rather than its id, so an id not found in the
        // snapshot yields -1.
        intent.putExtra(MapReportsListActivity.REPORT_INDEX, getReportIndex(reportId));
        intent.putExtra(MapReportsListActivity.REPORT_TYPE, reportType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Each call creates and adds a new panel. onPause hides the current one first, so a
     * pause-resume cycle leaves one panel.
     */
    protected void showUpdatePanel() {
        sendButtonView = new SendButtonView(getActivity());
        sendButtonView.setButtonListener(this);
        container.addViewToContainer(sendButtonView, PriorityViewContainer.ContainerPriority.MEDIUM);
        // Whatever a submission left behind, a freshly shown panel starts with its text label
        // visible.
        setDefaultPanelMode();
    }

    protected void setProgressPanelMode() {
        if (sendButtonView != null) {
            sendButtonView.setProgressMode();
        }
    }

    protected void setDefaultPanelMode() {
        if (sendButtonView != null) {
            sendButtonView.setDefaultMode();
        }
    }

    protected void hideUpdatePanel() {
        // Returns early when no panel is shown, as in onPause after a resume that had nothing
        // pending.
        if (sendButtonView == null) {
            return;
        }
        container.removeViewFromContainer(sendButtonView);
        // Clearing the panel's listener and this field detaches the old panel, so the mode setters
        // do nothing until showUpdatePanel runs again.
        sendButtonView.setButtonListener(null);
        sendButtonView = null;
    }

    protected abstract int getErrorMessage();

    protected abstract boolean hasPendingRequests();

    protected abstract boolean isSubmissionInProgress();

    protected abstract void submitReports();

    protected List<MapReportEntity> getMapReportEntities() {
        List<MapReport> list = getMapReportsList();
        List<MapReportEntity> entities = new ArrayList<>(list.size());
        for (MapReport report : list) {
            // Each report is wrapped together with its submitted flag and the event type from
            // MapReportUtils, keeping the order of getMapReportsList.
            entities.add(new MapReportEntity(report, isSubmitted(report), MapReportUtils.getEventType(report)));
        }
        return entities;
    }

    protected abstract List<MapReport> getMapReportsList();

    protected MapReportEntity getEntityById(String reportId) {
        for (MapReportEntity entity : mapReportEntities) {
            // TextUtils.equals counts two nulls as equal and otherwise compares the text. The
            // first match wins, so a duplicated id resolves to its earliest entry.
            if (TextUtils.equals(entity.sdkReport.getId(), reportId)) {
                return entity;
            }
        }
        return null;
    }

    protected int getReportIndex(String reportId) {
        for (int i = 0; i < mapReportEntities.size(); i++) {
            // The loop index is the position that onItemClicked reports back, so it matches the
            // snapshot's order.
            if (TextUtils.equals(mapReportEntities.get(i).sdkReport.getId(), reportId)) {
                return i;
            }
        }
        return -1;
    }

    protected boolean isRestarting() {
        return LifecycleUtils.isRestarting(getActivity());
    }

    private boolean isSubmitted(MapReport report) {
        // A report counts as submitted only when it has a submission date whose time is not 0. For
        // example, a date with getTime() of 0 reads as not submitted.
        return report.getDateSubmitted() != null && report.getDateSubmitted().getTime() != 0;
    }
}
