/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.ValsarenControl.PoiItem, a Robolectric shadow. An item made by the engine holds a handle
 * on a place of the place list (Places) and answers from it; an item made with new PoiItem() has
 * none and answers empty.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

import evtavo.ValsarenControl.Address;
import evtavo.ValsarenControl.MapCoord;
import evtavo.ValsarenControl.PoiItem;
import evtavo.ValsarenControl.PoiItemComment;
import evtavo.ValsarenControl.PoiItemPhoneNumber;
import evtavo.ValsarenControl.PoiItemUrl;
import evtavo.ValsarenControl.PoiItemsArray;
import evtavo.ValsarenControl.PoiType;

@Implements(PoiItem.class)
public class ShadowPoiItem {
    @RealObject
    private PoiItem real;

    /** An item for the place, as the engine hands it to Java. */
    static PoiItem item(Engine engine, Places.Place place) {
        return Jni.construct(PoiItem.class.getName(), new Class<?>[]{long.class}, engine.register(place));
    }

    /** An array of items for the places. */
    static PoiItemsArray array(Engine engine, List<Places.Place> places) {
        return Jni.construct(PoiItemsArray.class.getName(), new Class<?>[]{long.class, int.class},
                engine.register(places), places.size());
    }

    private Places.Place place() {
        long handle = (Long) Jni.get(real, "nativePointer");
        return handle == 0 ? null : (Places.Place) Engine.get().handle(handle);
    }

    @Implementation
    protected String getId() {
        Places.Place p = place();
        return p == null ? "" : p.country + ":" + p.kind + ":" + p.name;
    }

    @Implementation
    protected String getName() {
        Places.Place p = place();
        return p == null ? "" : p.name;
    }

    @Implementation
    protected Address getAddress() {
        Places.Place p = place();
        return p == null ? new Address() : p.address();
    }

    @Implementation
    protected String getDisplayAddress() {
        Places.Place p = place();
        if (p == null)
            return "";
        String street = (p.street + " " + p.house).trim();
        return street.isEmpty() ? p.city : street + ", " + p.city;
    }

    @Implementation
    protected String getDescription() {
        return "";
    }

    @Implementation
    protected int GetPoiType() {
        Places.Place p = place();
        return (p != null && "poi".equals(p.kind) ? PoiType.PoiComplete : PoiType.Address).toInt();
    }

    @Implementation
    protected int getPrimaryCategory() {
        Places.Place p = place();
        return p == null ? 0 : p.category;
    }

    @Implementation
    protected int[] getCategories() {
        Places.Place p = place();
        return p == null || p.category == 0 ? new int[0] : new int[]{p.category};
    }

    @Implementation
    protected String getAreaName() {
        Places.Place p = place();
        return p == null ? "" : p.city;
    }

    @Implementation
    protected MapCoord getLocation() {
        Places.Place p = place();
        return p == null ? new MapCoord() : p.location();
    }

    @Implementation
    protected String getUserAvatarPath() {
        return "";
    }

    // The place list holds no pictures, phone numbers, links or comments.

    @Implementation
    protected String[] getImageUrls() {
        return new String[0];
    }

    @Implementation
    protected PoiItemComment[] getComments() {
        return new PoiItemComment[0];
    }

    @Implementation
    protected PoiItemPhoneNumber[] getPhoneNumbers() {
        return new PoiItemPhoneNumber[0];
    }

    @Implementation
    protected PoiItemUrl[] getUrls() {
        return new PoiItemUrl[0];
    }

    @Implementation
    protected PoiItemUrl[] getTrackingUrls() {
        return new PoiItemUrl[0];
    }
}
