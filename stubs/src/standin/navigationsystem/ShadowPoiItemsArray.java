/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.ValsarenControl.PoiItemsArray, a Robolectric shadow; the handle is a list of places.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import evtavo.ValsarenControl.PoiItemsArray;

@Implements(PoiItemsArray.class)
public class ShadowPoiItemsArray {
    @Implementation
    protected Object GetPOI(long nativePointer, int i) {
        Engine engine = Engine.get();
        @SuppressWarnings("unchecked")
        List<Places.Place> places = (List<Places.Place>) engine.handle(nativePointer);
        return ShadowPoiItem.item(engine, places.get(i));
    }
}
