package com.rentanex.android.navmiiviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.CheckBoxPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;
import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.in_car.map_reports.specific.InCarMapReportSpecificFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import evtavo.ValsarenControl;
import evtavo.mapreports.reporttypes.RoadSide;

import static org.robolectric.Shadows.shadowOf;

/**
 * The in-car menu as InCarHudFragment runs it: screens opened by the InCarMenuController in the menu
 * container, with its action bar.
 */
// Application: the plain one until ValsarenApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InCarMenuTest {

    private Activity activity;
    private InCarMenuContainerView container;
    private InCarMenuController menu;
    private final ReportListener reportListener = new ReportListener();

    @Before
    public void openActivity() {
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

    @Test
    public void settingsPageStoresACheckBoxClickAndShowsItsDependentRow() {
        SharedPreferences prefs = activity.getSharedPreferences("in_car_settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("traffic", false).apply();
        CheckBoxPreference onMap = new CheckBoxPreference("traffic_on_map", R.string.Options_DisplayPreferences_DrawTrafficOnMap);
        PreferenceBuilder builder = Preference.createBuilder();
        builder.checkBox("traffic", R.string.Options_Traffic, onMap);
        builder.add(onMap);

        menu.openFragment(InCarPreferenceFragment.newInstance(builder, prefs));
        idle();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(prefs.getBoolean("traffic", false));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsListOpensItsChoicesAndStoresThePickedOne() {
        SharedPreferences prefs = activity.getSharedPreferences("in_car_settings", Context.MODE_PRIVATE);
        PreferenceBuilder builder = Preference.createBuilder();
        builder.add(new ListPreference("optimization", R.string.Options_RouteOptions_RouteOptimization,
                new String[]{"Fast", "Short"}, new String[]{"Fastest", "Shortest"}, "Fastest"));
        menu.openFragment(InCarPreferenceFragment.newInstance(builder, prefs));
        idle();

        ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        RecyclerView choices = activity.findViewById(R.id.list);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        assertEquals("Shortest", prefs.getString("optimization", null));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertFalse(activity.findViewById(R.id.list) == choices);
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
