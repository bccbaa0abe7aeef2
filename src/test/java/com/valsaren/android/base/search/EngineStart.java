package com.valsaren.android.base.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.ValsarenApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import evtavo.ValsarenControl;
import mivono.android.navigationsystem.NavigationSystem;

/**
 * For the search tests: the application started as LaunchActivity starts it (engine, then the
 * libraries after the splash), with the position and the map at a point; and the main looper run
 * while the engine and the searches report.
 */
public final class EngineStart {
    private EngineStart() {
    }

    public static ValsarenApplication at(double lon, double lat) throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        ValsarenControl control = EvtaVo.getInstance().getValsarenControl();
        control.setCurrentPosition(new ValsarenControl.MapCoord(lon, lat));
        control.setMapCenter(new ValsarenControl.MapCoord(lon, lat));
        return app;
    }

    /** For @After: the engine is a static singleton that would outlive the test. */
    public static void destroy() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the engine and the searches report from their own threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }
}
