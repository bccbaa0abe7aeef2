package mivono.android.navigationsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import evtavo.ValsarenControl;

/** The navigation SDK on the engine's stand-in (stubs/): routing (start and settings: through the app's tests; the store: InAppStoreActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class NavigationEngineTest {
    private ValsarenControl control;

    @Before
    public void createControl() {
        control = ValsarenControl.create(RuntimeEnvironment.getApplication(), "resources");
    }

    @After
    public void destroyControl() {
        control.destroy();
    }

    /** Runs the main looper until the condition holds (the engine also reports from other threads). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void routeLengthAndTimeComeFromItsEndPoints() throws InterruptedException {
        final List<ValsarenControl.RouteCalculationStatus> statuses = new ArrayList<>();
        control.addRouteEventsListener(new ValsarenControl.RouteEventsListener() {
            public void onRouteCalculationStatusUpdated(ValsarenControl.RouteCalculationStatus status, ValsarenControl.RouteCalculationReason reason,
                                                        int routeIndex, boolean isFinished, int[] calculatedRoutes) { statuses.add(status); }
            public void onRouteCalculationStarted(ValsarenControl.RouteCalculationReason reason) { }
            public void onReroutingByTrafficSucceeded(boolean isFaster, int timeDelta, int timeDeltaPercent) { }
            public void onRouteCleared() { }
        });
        // one degree along the equator: 111.2 km
        control.makeRoute(new ValsarenControl.MapCoord[]{new ValsarenControl.MapCoord(10, 0), new ValsarenControl.MapCoord(11, 0)});
        idleUntil(() -> !statuses.isEmpty());
        assertEquals(ValsarenControl.RouteCalculationStatus.ReadyToByApplied, statuses.get(0));
        ValsarenControl.RouteInfo route = control.getRouteInfo(0);
        assertEquals(111195, route.length, 10);
        assertEquals(111195 / (60 / 3.6), route.routeTime, 10);
    }
}
