package com.valsaren.android.in_car.share_my_ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.in_car.InCarMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;


/**
 * In the car, with a route started, the in-car HUD's share button opens the share screen; Share
 * starts the sharing through the engine and offers the share sheet with "share via SMS", which
 * leads to the contacts, and the contact picked gets the SMS with the ride's link.
 */
@RunWith(RobolectricTestRunner.class)
public class InCarShareMyRideTest {

    private ActivityController<MainActivity> controller;

    /** The phone's contacts: one contact with one mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())
                    ? new Object[]{"+46701234567", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "Anna Berg"}
                    : new Object[]{"Anna Berg", "1"});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void sharesTheRideBySmsToAContact() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ComponentName smsApp = new ComponentName("com.example.sms", "com.example.sms.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter sms = new IntentFilter(Intent.ACTION_SENDTO);
        sms.addCategory(Intent.CATEGORY_DEFAULT);
        sms.addDataScheme("sms");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(smsApp, sms);

        controller = InCarMenu.inCarAt(59.3293, 18.0686);
        MainActivity main = controller.get();
        InCarMenu.startRoute(controller);

        // the HUD offers to share the started ride
        main.findViewById(R.id.share_my_ride_button).performClick();
        MainScreen.letFramesPass(main, 300);
        app.clearNextStartedActivities();
        main.findViewById(R.id.share_button).performClick();
        MainScreen.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent sheet = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String link = ShareMyRideController.getInstance().generateUrl();
        assertTrue(link, ShareMyRideController.getInstance().isStarted() && MainScreen.shows(main, link));
        Intent viaSms = (Intent) sheet.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];

        controller.newIntent(viaSms);
        // the contacts ask for their permission; granted before, the system answers at once
        MainScreen.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        MainScreen.idleUntil(() -> SearchTests.row(main.getWindow().getDecorView(), "Anna Berg") != null);
        SearchTests.row(main.getWindow().getDecorView(), "Anna Berg").performClick();
        MainScreen.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent message = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("sms:+46701234567", message.getDataString());
        assertTrue(message.getStringExtra("sms_body"), message.getStringExtra("sms_body").contains(link));
    }

    @Test
    public void theMainScreenComesBackWithTheShareScreenAfterTheSystemTookItDown() throws InterruptedException {
        bringBackTheShareScreenTheSystemTookDown();
        assertTrue(!controller.get().isFinishing() && controller.get().findViewById(R.id.share_button) != null);
    }

    @Test
    public void sharesTheRideFromTheShareScreenTheSystemBroughtBack() throws InterruptedException {
        bringBackTheShareScreenTheSystemTookDown();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        controller.get().findViewById(R.id.share_button).performClick();
        MainScreen.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent sheet = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(ShareMyRideController.getInstance().generateUrl()));
    }

    /**
     * Opens the share screen on a route; the system then takes the main screen down in the
     * background and brings it back.
     */
    private void bringBackTheShareScreenTheSystemTookDown() throws InterruptedException {
        controller = InCarMenu.inCarAt(59.3293, 18.0686);
        InCarMenu.startRoute(controller);
        controller.get().findViewById(R.id.share_my_ride_button).performClick();
        MainScreen.letFramesPass(controller.get(), 300);
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup(state);
        MainScreen.letFramesPass(controller.get(), 300);
    }
}
