package com.valsaren.android.regular.map_reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Reports sent from the map screen (a road event at once, a map error after an OpenStreetMap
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
    public void mapErrorIsSentThroughTheOpenStreetMapSignIn() throws InterruptedException {
        chooseReport(MapReportType.MAP_ERROR);
        ((ViewGroup) main.findViewById(R.id.error_types_list)).getChildAt(0).performClick();
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OsmAuthActivity.class.getName(), signIn.intent.getComponent().getClassName());

        OsmAuthActivity osm = Robolectric.buildActivity(OsmAuthActivity.class, signIn.intent).setup().get();
        idle();
        // the user signs in on the page, which then redirects to the address it names
        WebView web = osm.findViewById(R.id.web_view);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String redirect = page.getQueryParameter("oauth_callback") + "?oauth_token=" + page.getQueryParameter("oauth_token");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(osm).getResultCode());
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, reports.getMapErrorsCount());
        assertNotEquals(0, reports.getMapError(0).getDateSubmitted().getTime());
    }

    @Test
    public void sentReportIsListedAndDeletedBySwipingItsRow() throws InterruptedException {
        chooseReport(MapReportType.ACCIDENT);
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        MapReportsListActivity sent = Robolectric.buildActivity(MapReportsListActivity.class, myReports()).setup().get();
        idle();
        RecyclerView events = sent.findViewById(R.id.recycler_view);
        assertEquals(2, events.getAdapter().getItemCount()); // the day, then the report
        delete(events, events.getChildAt(1));
        assertEquals(0, reports.getMapEventsCount());
    }

    @Test
    public void reportTappedAfterAnotherIsDeletedOpensOnTheMap() throws InterruptedException {
        chooseReport(MapReportType.ACCIDENT);
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        chooseReport(MapReportType.POLICE);
        main.findViewById(R.id.submit_layout).performClick();
        idle();
        Intent myReports = myReports();
        MapReportsListActivity sent = Robolectric.buildActivity(MapReportsListActivity.class, myReports).setup().get();
        idle();
        RecyclerView events = sent.findViewById(R.id.recycler_view);
        delete(events, events.getChildAt(1)); // the accident, below the day
        MainScreen.tap(sent, events.getChildAt(1)); // the police report
        shadowOf(main).receiveResult(myReports, shadowOf(sent).getResultCode(), shadowOf(sent).getResultIntent());
        idle();
        assertTrue(MainScreen.shows(main, main.getString(MapReportType.POLICE.getSubmitTextId()))); // its panel
    }

    /** Opens My reports from the map report button's list and gives the intent it was started with. */
    private Intent myReports() throws InterruptedException {
        touch(main.findViewById(R.id.map_report_button), MotionEvent.ACTION_DOWN, 1, 1);
        touch(main.findViewById(R.id.map_report_button), MotionEvent.ACTION_UP, 1, 1);
        idle();
        main.findViewById(R.id.map_report_menu_button).performClick();
        Intent myReports = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MapReportsListActivity.class.getName(), myReports.getComponent().getClassName());
        return myReports;
    }

    /** Swipes the row open and taps the delete option it uncovers. */
    private static void delete(RecyclerView events, View row) throws InterruptedException {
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
