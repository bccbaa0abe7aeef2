/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.PromotionArrayImpl, a Robolectric shadow; the handle
 * is the store's list of current promotions (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import mivono.android.navigationsystem.inappstore.Promotion;
import mivono.android.navigationsystem.inappstore.PromotionArrayImpl;
import mivono.android.navigationsystem.inappstore.PromotionImpl;

@Implements(PromotionArrayImpl.class)
public class ShadowPromotionArrayImpl {
    @SuppressWarnings("unchecked")
    private static List<Store.Promotion> of(long pointer) {
        return (List<Store.Promotion>) Engine.get().handle(pointer);
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int size(long pointer) {
        return of(pointer).size();
    }

    @Implementation
    protected Promotion get(long pointer, int index) {
        return Jni.construct(PromotionImpl.class.getName(), new Class<?>[]{long.class}, Engine.get().register(of(pointer).get(index)));
    }
}
