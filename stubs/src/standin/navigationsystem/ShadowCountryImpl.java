/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.CountryImpl, a Robolectric shadow: a country's items
 * and maps from the store catalogue (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "mivono.android.navigationsystem.inappstore.CountryImpl")
public class ShadowCountryImpl extends ShadowGroupImpl {
    @Implementation
    @Override
    protected void loadItems() {
        super.loadItems();
    }

    @Implementation
    @Override
    protected void refresh() {
        super.refresh();
    }

    @Implementation
    protected void loadMaps() {
        Store.Group g = group();
        if (g != null)
            Jni.set(real(), "maps", Engine.get().store().products(Engine.get().store().mapsOf(g)));
    }
}
