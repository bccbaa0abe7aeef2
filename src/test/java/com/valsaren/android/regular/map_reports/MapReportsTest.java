package com.valsaren.android.regular.map_reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.regular.map_reports.sent_reports.MapReportsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import evtavo.mapreports.MapReportsManager;
import evtavo.mapreports.reports.MapReportAccident;
import mivono.android.navigationsystem.NavigationSystem;

/**
 * Reports sent from the map screen (a road event at once, a map error only after an OpenStreetMap
 * sign-in) and the list of sent reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MapReportsTest {
    private MainActivity main;
    private MapReportsManager reports;

    @Before
    public void openTheMap() throws InterruptedException {
        main = MainScreen.open(MainScreen.launchWithMap()).get();
        reports = EvtaVo.getInstance().getMapReportsManager();
    }

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void accidentIsSubmittedFromTheReportButton() throws InterruptedException {
        chooseReport(MapReportType.ACCIDENT);
        main.findViewById(R.id.submit_layout).performClick();
        idle();

        assertEquals(1, reports.getMapEventsCount());
        assertTrue(reports.getMapEvent(0) instanceof MapReportAccident);
        assertNotEquals(0, reports.getMapEvent(0).getDateSubmitted().getTime());
    }

    @Test
    public void mapErrorWaitsForAnOpenStreetMapSignInThatFails() throws InterruptedException {
        chooseReport(MapReportType.MAP_ERROR);
        ((ViewGroup) main.findViewById(R.id.error_types_list)).getChildAt(0).performClick();
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OsmAuthActivity.class.getName(), signIn.intent.getComponent().getClassName());

        OsmAuthActivity osm = Robolectric.buildActivity(OsmAuthActivity.class, signIn.intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, osm.findViewById(R.id.retry_button).getVisibility());
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, reports.getMapErrorsCount());
    }

    @Test
    public void sentReportIsListedAndDeletedBySwipingItsRow() throws InterruptedException {
        chooseReport(MapReportType.ACCIDENT);
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        touch(main.findViewById(R.id.map_report_button), MotionEvent.ACTION_DOWN, 1, 1);
        touch(main.findViewById(R.id.map_report_button), MotionEvent.ACTION_UP, 1, 1);
        idle();
        main.findViewById(R.id.map_report_menu_button).performClick();
        Intent myReports = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MapReportsListActivity.class.getName(), myReports.getComponent().getClassName());

        MapReportsListActivity sent = Robolectric.buildActivity(MapReportsListActivity.class, myReports).setup().get();
        idle();
        RecyclerView events = sent.findViewById(R.id.recycler_view);
        assertEquals(2, events.getAdapter().getItemCount()); // the day, then the report
        View row = events.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(events, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        touch(events, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y);
        touch(events, MotionEvent.ACTION_MOVE, 10, y);
        touch(events, MotionEvent.ACTION_UP, 10, y);
        idle();
        int[] list = new int[2];
        int[] delete = new int[2];
        events.getLocationOnScreen(list);
        row.findViewById(R.id.delete).getLocationOnScreen(delete);
        touch(events, MotionEvent.ACTION_DOWN, delete[0] - list[0] + 10, y);
        touch(events, MotionEvent.ACTION_UP, delete[0] - list[0] + 10, y);
        idle();
        assertEquals(0, reports.getMapEventsCount());
    }

    /** Taps the map report button and picks the type in the list that slides up. */
    private void chooseReport(MapReportType type) throws InterruptedException {
        View button = main.findViewById(R.id.map_report_button);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        idle();
        HudFragment hud = (HudFragment) main.getFragmentManager().findFragmentById(R.id.hud_fragment);
        int position = hud.getMapReportList().indexOf(type);
        GridView grid = main.findViewById(R.id.map_report_grid_view);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Lets the engine thread report and the screen lay out. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
