/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.internal.RoadInfoImpl, a Robolectric shadow. The place list
 * knows street names only: no road numbers, classes or usage.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl;
import mivono.android.navigationsystem.internal.RoadInfoImpl;

@Implements(RoadInfoImpl.class)
public class ShadowRoadInfoImpl {
    static ValsarenControl.RoadInfo create(String name) {
        return Jni.construct(RoadInfoImpl.class.getName(), new Class<?>[]{long.class}, Engine.get().register(name));
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected String getName(long pointer) {
        Object name = Engine.get().handle(pointer);
        return name == null ? "" : (String) name;
    }

    @Implementation
    protected String getNumber(long pointer) {
        return "";
    }
}
