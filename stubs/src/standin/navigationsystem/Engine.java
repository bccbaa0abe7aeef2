/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * the engine's state for the running application (its settings, paths, store, user accounts and
 * map reports, and the handles that Java objects hold on native ones), the engine thread's way of
 * reporting (posting to the main looper) and the geometry the other parts compute with.
 */
package standin.navigationsystem;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Engine {
    private static final double EARTH_RADIUS_M = 6371008.8;

    private static Engine sEngine;

    /** The engine of the running application: a new application (a new process) starts afresh. */
    static synchronized Engine get() {
        Application application = ActivityThread.currentApplication();
        if (sEngine == null || sEngine.application != application)
            sEngine = new Engine(application);
        return sEngine;
    }

    final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService engineThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "NavigationSystem engine");
        thread.setDaemon(true);
        return thread;
    });

    /** Every value written through ValsarenSettings, by setting name. */
    final Map<String, Object> settings = new HashMap<>();

    /** The culture ("language-COUNTRY") the engine was made with. */
    String cultureName;
    String resourcePath;
    String userDataPath;
    String externalResourcePath;
    String downloadedProductsPath;
    /** Where the resources were unpacked; set when the engine starts on them. */
    String installationDirectory;

    /** The running control's engine side, while one is started. */
    ShadowNavigationSystem navigation;

    private Store store;
    private Accounts accounts;
    private Reports reports;

    private final Map<Long, Object> handles = new HashMap<>();
    private long nextHandle = 1;

    private Engine(Application application) {
        this.application = application;
    }

    synchronized Store store() {
        if (store == null)
            store = new Store(this);
        return store;
    }

    synchronized Accounts accounts() {
        if (accounts == null)
            accounts = new Accounts(this);
        return accounts;
    }

    synchronized Reports reports() {
        if (reports == null)
            reports = new Reports();
        return reports;
    }

    /** Reports on the main thread, after the current call has returned, as the engine thread does. */
    void post(Runnable report) {
        mainHandler.post(report);
    }

    void postDelayed(Runnable report, long delayMillis) {
        mainHandler.postDelayed(report, delayMillis);
    }

    /** Work that keeps the engine thread busy for a while (real time), then reports on the main thread. */
    void postFromEngineThread(Runnable report, long delayMillis) {
        engineThread.schedule(() -> post(report), delayMillis, TimeUnit.MILLISECONDS);
    }

    void cancel(Runnable report) {
        mainHandler.removeCallbacks(report);
    }

    /** A native handle (never 0) for an engine object that a Java object will hold. */
    synchronized long register(Object nativeObject) {
        long handle = nextHandle++;
        handles.put(handle, nativeObject);
        return handle;
    }

    synchronized Object handle(long handle) {
        return handles.get(handle);
    }

    synchronized void release(long handle) {
        handles.remove(handle);
    }

    /** Great-circle distance in metres. */
    static double distance(double lonFrom, double latFrom, double lonTo, double latTo) {
        double dLat = Math.toRadians(latTo - latFrom);
        double dLon = Math.toRadians(lonTo - lonFrom);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latFrom)) * Math.cos(Math.toRadians(latTo)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Metres per degree of latitude (and of longitude at the equator). */
    static double metersPerDegree() {
        return Math.PI * EARTH_RADIUS_M / 180;
    }

    /** One of the engine's data files (stubs/data), as JSON. */
    static JSONObject readData(String name) {
        try (InputStream in = Engine.class.getResourceAsStream(name)) {
            if (in == null)
                throw new IllegalStateException("engine data file missing: " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("engine data file unreadable: " + name, e);
        }
    }
}
