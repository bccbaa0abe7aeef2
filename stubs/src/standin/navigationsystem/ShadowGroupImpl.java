/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.GroupImpl, a Robolectric shadow filling the group
 * from the store catalogue (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mivono.android.navigationsystem.inappstore.GroupImpl")
public class ShadowGroupImpl {
    @RealObject
    private Object real;

    protected Object real() {
        return real;
    }

    protected Store.Group group() {
        return Engine.get().store().groups.get((String) Jni.get(real, "id"));
    }

    @Implementation
    protected void loadItems() {
        Store.Group g = group();
        if (g != null)
            Jni.set(real, "items", Engine.get().store().itemsOf(g));
    }

    @Implementation
    protected void refresh() {
        Store.Group g = group();
        if (g != null)
            Engine.get().store().fill(real, g);
    }
}
