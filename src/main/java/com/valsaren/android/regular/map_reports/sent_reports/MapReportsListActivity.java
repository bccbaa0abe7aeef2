/*
 * Screen that lists sent map reports in two tabs, events first and errors second, each a
 * SentReportsFragment subclass hosted in a ViewPager. It closes itself at once if the SDK is not
 * initialized, when the toolbar navigation is tapped, and whenever the UI mode becomes in-car. A
 * fragment picks a report by setting a RESULT_OK result that carries REPORT_TYPE and REPORT_INDEX,
 * then finishing this activity, so the caller reads the pick from those extras.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rentanex.android.navmiiviews.controllers.FragmentPageAdapter;
import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.regular.common.day_night.DayPeriod;

public class MapReportsListActivity extends BaseValsarenActivity {
    /**
     * REPORT_TYPE holds either EVENT or ERROR, matching the tab the pick came from.
     */
    public static final String REPORT_TYPE = "reportType";
    public static final int EVENT = 0;
    public static final int ERROR = 1;

    /**
     * The value stored under this key is a position in the fragment's list as returned by
     * getReportIndex. It can be -1 when the id is not found.
     */
    public static final String REPORT_INDEX = "reportId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return stops the rest of onCreate from inflating and wiring views on an activity
        // that is already finishing.
        if (!isSdkInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_map_reports_list);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtils.addStatusBarPadding(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.MapReportsListDialog_MyReports);
        }

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setTheme(int resid) {
        // Ignores the requested resource and always applies the style from
        // DayPeriod.getCurrentStyle, so any other theme requested for this activity is replaced.
        super.setTheme(DayPeriod.getCurrentStyle());
    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentPageAdapter adapter = new FragmentPageAdapter<>(getFragmentManager());
        // The order of these calls fixes the page order: page 0 is events and page 1 is errors.
        adapter.addFragment(SentMapEventsFragment.newInstance(), getString(R.string.MapReportsListDialog_MapReportsButton));
        adapter.addFragment(SentMapErrorsFragment.newInstance(), getString(R.string.MapReportsListDialog_MapErrorsButton));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onChangeUiMode(UIMode uiMode) {
        super.onChangeUiMode(uiMode);
        // Reads the current mode from UiModeManager rather than from the uiMode argument.
        final boolean isInCarMode = UiModeManager.getInstance().getUiMode() == UIMode.InCar;
        if (isInCarMode) {
            finish();
        }
    }
}
