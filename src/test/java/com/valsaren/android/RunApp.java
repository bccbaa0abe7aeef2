package com.valsaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app the way Android does (the manifest's application, then its launcher
 * activity) and follows the screens it opens, printing each one's view tree and writing a PNG of the
 * last. It plays the host's part only: it answers the runtime permission prompt with "allow", as a
 * user would, taps the accept buttons of the disclaimer and the data consent and declines the purchase
 * transfer, and lets time pass. Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    private static final int MAX_SCREENS = 10;
    private static final String[] ACCEPT_BUTTONS = {"buttonAccept", "gdpr_consent_accept", "close_button"};

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            letTimePass();
            grantRequestedPermissions(activity);
            print(activity);
            intent = nextStartedActivity(activity);
            if (intent == null && tapAccept(activity)) {
                intent = nextStartedActivity(activity);
            }
        }
        if (activity != null) {
            writePng(activity);
        }
    }

    /** The user taps "allow" at the permission prompt: the permissions are granted and the result delivered. */
    private static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        letTimePass();
    }

    /**
     * The next screen of this app that was started; screens of other apps (a browser, the settings)
     * are only named, as the host has none of them.
     */
    private static Intent nextStartedActivity(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                || (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                android.content.pm.ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
                if (info != null && activity.getPackageName().equals(info.activityInfo.packageName)) {
                    next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            if (next.getComponent() != null && activity.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
            System.out.println("=== (opens outside the app: " + next + ")");
        }
        return null;
    }

    /** The user answers the onboarding screens that wait for it: disclaimer, data consent, purchase transfer. */
    private static boolean tapAccept(Activity activity) {
        for (String name : ACCEPT_BUTTONS) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View button = id == 0 ? null : activity.findViewById(id);
            if (button != null && button.isShown()) {
                System.out.println("=== tap #" + name);
                button.performClick();
                letTimePass();
                return true;
            }
        }
        return false;
    }

    private static void letTimePass() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");
    }

    private static void writePng(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        File png = new File(System.getProperty("runapp.png", "target/screen.png")).getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png);
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
