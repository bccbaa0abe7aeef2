/*
 * Fragment that lists map report types in a grid and tells a weakly held MapReportListener which
 * type was tapped and when the list closes. newInstance stores the content before any view exists.
 * initAdapter works only once both the content and the grid exist, so the adapter is attached by
 * whichever of setContent and onCreateView runs last. On destroy the listener gets a close notice,
 * unless one was already sent.
 */
package com.valsaren.android.in_car.map_reports;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.ExpandableHeightGridView;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.in_car.map_reports.list.InCarMapReportListAdapter;

import java.lang.ref.WeakReference;

/**
 * Fragment with map reports list preview content
 */
public class InCarMapReportListFragment extends InCarBaseMenuFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = InCarMapReportListFragment.class.getSimpleName();

    private ExpandableHeightGridView gridView;
    private MapReportListContent content;

    /**
     * Held weakly so the fragment does not keep the listener alive; once it is collected, every
     * callback is skipped.
     */
    private WeakReference<MapReportListener> mapReportListenerContainer;

    public InCarMapReportListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        gridView = (ExpandableHeightGridView) v.findViewById(R.id.map_report_grid_view);
        gridView.setExpanded(true);
        gridView.setOnItemClickListener(this);

        // For a fragment built by newInstance the content is already set, so this is the call that
        // attaches the adapter.
        initAdapter();

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCloseFragment();
    }

    @Override
    protected void onActionBarCreated(ActionBarController actionBarController) {
        super.onActionBarCreated(actionBarController);

        String title;

        // Content must be set before the action bar is built. The street becomes the title only
        // when the address exists and its street is neither null nor empty; otherwise the
        // MapReportsDialog_MapReports string is used.
        if (content.address != null && !TextUtils.isEmpty(content.address.street)) {
            title = content.address.street;
        } else {
            title = getResources().getString(R.string.MapReportsDialog_MapReports);
        }

        actionBarController.setTitle(title);
    }

    /**
     * Notifies the listener at most once: the reference is cleared after the call, so a later
     * call, such as the one from onDestroy, does nothing.
     */
    public void onCloseFragment() {
        if (mapReportListenerContainer != null && mapReportListenerContainer.get() != null) {
            mapReportListenerContainer.get().onMapReportListClosed(content);
            mapReportListenerContainer = null;
        }
    }

    @Override
    protected String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_map_report_list;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mapReportListenerContainer != null) {
            MapReportListener listener = mapReportListenerContainer.get();
            if (listener != null) {
                // position indexes content.mapReportList, the same list handed to the adapter, so
                // grid cell n maps to the n-th report type.
                listener.onMapReportChosen(content, content.mapReportList.get(position));
            }
        }
    }

    public MapReportListContent getContent() {
        return content;
    }

    public void setContent(MapReportListContent content) {
        // A new adapter is installed only if the grid has none yet. Content set after the adapter
        // exists is stored, but the grid keeps showing the list it was first given.
        this.content = content;
        initAdapter();
    }

    public void setMapReportListener(MapReportListener listener) {
        this.mapReportListenerContainer = new WeakReference<>(listener);
    }

    private void initAdapter() {
        if (content != null && content.mapReportList != null) {
            if (gridView != null && gridView.getAdapter() == null) {
                gridView.setAdapter(new InCarMapReportListAdapter(getActivity().getBaseContext(), content.mapReportList));
            }
        }
    }

    /**
     * Factory method for fragment creation
     *
     * @param preparedContent {@link MapReportListContent} object filled with data to display
     * @return new {@link InCarMapReportListFragment} instance
     */
    public static InCarMapReportListFragment newInstance(MapReportListContent preparedContent) {

        InCarMapReportListFragment fragment = new InCarMapReportListFragment();

        fragment.setContent(preparedContent);

        return fragment;
    }
}
