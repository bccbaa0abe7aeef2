package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.squareup.leakcanary.AndroidRefWatcherBuilder;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's process model for LeakCanary (registered in robolectric.properties). On a device each
 * application start is a new process, so LeakCanary.install runs once per process; the host starts
 * a new Application for every test in the same class loader, where LeakCanary still holds the
 * previous process's watcher. Each new install forgets it, as a new process would.
 */
@Implements(AndroidRefWatcherBuilder.class)
public class ShadowAndroidRefWatcherBuilder {
    @RealObject
    private AndroidRefWatcherBuilder realBuilder;

    @Implementation
    protected RefWatcher buildAndInstall() {
        LeakCanaryInternals.installedRefWatcher = null;
        return reflector(BuilderReflector.class, realBuilder).buildAndInstall();
    }

    @ForType(AndroidRefWatcherBuilder.class)
    interface BuilderReflector {
        @Direct
        RefWatcher buildAndInstall();
    }
}
