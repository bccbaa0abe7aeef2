package com.rentanex.android.navmiiviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;
import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.in_car.map_reports.specific.InCarMapReportSpecificFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evtavo.ValsarenControl;
import evtavo.mapreports.reporttypes.RoadSide;

import static org.robolectric.Shadows.shadowOf;

/**
 * The in-car menu as InCarHudFragment runs it: screens opened by the InCarMenuController in the menu
 * container, with its action bar.
 */
@RunWith(RobolectricTestRunner.class)

public class InCarMenuTest {

    private Activity activity;
    private InCarMenuContainerView container;
    private InCarMenuController menu;
    private final ReportListener reportListener = new ReportListener();
    private ValsarenControl control;

    @After
    public void closeEngine() {
        MainSharedPreferences.detachValsarenControl();
        control.destroy();
    }

    @Before
    public void openActivity() {
        control = ValsarenControl.create(RuntimeEnvironment.getApplication(), "resources");
        MainSharedPreferences.attachValsarenControl(control);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new InCarMenuContainerView(activity);
        container.setVisibility(View.INVISIBLE);
        activity.setContentView(container);
        menu = new InCarMenuController(activity.getFragmentManager(), container);
    }

    @Test
    public void mapReportScreenShowsInTheMenuAndReportsTheChoice() {
        ValsarenControl.Address address = new ValsarenControl.Address();
        address.street = "Kungsgatan";
        MapReportSpecificContent content = new MapReportSpecificContent(MapReportType.values()[1], new ValsarenControl.MapCoord(), address, true);
        InCarMapReportSpecificFragment screen = InCarMapReportSpecificFragment.newInstance(content);
        screen.setMapReportListener(reportListener);

        menu.openFragment(screen);
        idle();
        assertTrue(container.isDisplayed());
        TextView title = activity.findViewById(R.id.action_title);
        assertEquals(activity.getString(content.mapReportType.getDescriptionId()), title.getText().toString());

        activity.findViewById(R.id.map_report_layout_left_side_road).performClick();
        assertEquals(RoadSide.BOTH_SIDES, content.roadSide);

        activity.findViewById(R.id.add_to_map_button).performClick();
        idle();
        assertSame(content, reportListener.confirmed);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A MapReportListener that only records the confirmed report.
     */
    private static class ReportListener implements MapReportListener {
        MapReportSpecificContent confirmed;
        public void onMapReportConfirmed(MapReportSpecificContent content) { confirmed = content; }
        public void onMapReportOpenListClicked() { }
        public void onMapReportChosen(MapReportListContent content, MapReportType type) { }
        public void onMapErrorTypeSelected(ValsarenControl.MapCoord coord) { }
        public void onMapReportSpecificClosed(MapReportSpecificContent content) { }
        public void onMapReportListClosed(MapReportListContent content) { }
    }
}
