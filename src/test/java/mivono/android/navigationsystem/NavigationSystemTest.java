package mivono.android.navigationsystem;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evtavo.ValsarenControl;

@RunWith(RobolectricTestRunner.class)
public class NavigationSystemTest {

    @Test
    public void createGivesTheOneInstanceUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ValsarenControl control = ValsarenControl.create(app, "resources");
        assertTrue(control instanceof NavigationSystem);
        assertSame(control, NavigationSystem.getInstance());
        assertThrows(IllegalStateException.class, () -> ValsarenControl.create(app, "resources"));

        control.destroy();
        ValsarenControl.create(app, "resources").destroy();
    }
}
