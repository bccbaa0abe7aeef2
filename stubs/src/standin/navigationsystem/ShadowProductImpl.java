/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.ProductImpl, a Robolectric shadow filling the product
 * from the store core (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import mivono.android.navigationsystem.inappstore.ProductImpl;

@Implements(ProductImpl.class)
public class ShadowProductImpl {
    @RealObject
    private ProductImpl real;

    private Store.Entry entry() {
        return Engine.get().store().entry(real.getId());
    }

    @Implementation
    protected void loadDependencies() {
        Store.Entry e = entry();
        if (e != null)
            Jni.set(real, "dependencies", Engine.get().store().dependencies(e));
    }

    /** The catalogue has no screenshots. */
    @Implementation
    protected void loadScreenshotUrls() {
        Jni.set(real, "screenshotUrls", new String[0]);
    }

    @Implementation
    protected void loadCoveredTerritories() {
        Store.Entry e = entry();
        Jni.set(real, "coveredTerritories", e == null ? new String[0] : e.territories.clone());
    }

    @Implementation
    protected void refresh() {
        Store.Entry e = entry();
        if (e != null)
            Engine.get().store().fill(real, e);
    }
}
