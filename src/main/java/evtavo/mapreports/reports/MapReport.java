/*
 * Abstract base for every report kind: each accessor forwards to native code with the held
 * pointer, converting between Java types and flat native values. Location travels as longitude and
 * latitude, an address as eight strings, road side as an int code, and dates as whole seconds.
 */
package evtavo.mapreports.reports;

import mivono.android.navigationsystem.internal.NativePointerHolder;

import java.util.Date;

import evtavo.ValsarenControl;
import evtavo.mapreports.reporttypes.RoadSide;

public abstract class MapReport extends NativePointerHolder {
    protected MapReport(long nativePointer) {
        super(nativePointer);
    }

    public String getId() {
        return getId(getNativePointer());
    }

    public ValsarenControl.MapCoord getLocation() {
        return getLocation(getNativePointer());
    }

    public void setLocation(ValsarenControl.MapCoord location) {
        // Longitude comes before latitude in the native call; a null location throws
        // NullPointerException before native code is reached.
        setLocation(getNativePointer(), location.lon, location.lat);
    }

    public ValsarenControl.Address getAddress() {
        return getAddress(getNativePointer());
    }

    public void setAddress(ValsarenControl.Address address) {
        // The eight address fields are passed in this fixed order, matching the native parameter
        // list; a null address throws NullPointerException here.
        setAddress(getNativePointer(), address.country, address.county, address.city, address.adminHierarchy, address.street, address.roadNumber, address.houseNumber, address.postalCode);
    }

    public RoadSide getRoadSide() {
        return RoadSide.fromInt(getRoadSide(getNativePointer()));
    }

    public void setRoadSide(RoadSide roadSide) {
        setRoadSide(getNativePointer(), roadSide.toInt());
    }

    public String getComment() {
        return getComment(getNativePointer());
    }

    public void setComment(String comment) {
        setComment(getNativePointer(), comment);
    }

    public Date getDateCreated() {
        // Native timestamps are in seconds while Date expects milliseconds; the multiply is done
        // in long, so 90 s becomes 90,000 ms.
        return new Date(getCreationTimestamp(getNativePointer())*1000);
    }

    public void setDateCreated(Date dateCreated) {
        // Integer division drops the sub-second part: 90,750 ms is stored as 90 s, so a later
        // getDateCreated returns 90,000 ms.
        setCreationTimestamp(getNativePointer(), dateCreated.getTime()/1000);
    }

    public Date getDateSubmitted() {
        // Converted the same way as the creation date; this class has no setter for it, so the
        // value comes only from the native side.
        return new Date(getSubmissionTimestamp(getNativePointer())*1000);
    }

    // native interface

    private native String getId(long nativePointer);

    private native ValsarenControl.MapCoord getLocation(long nativePointer);

    private native void setLocation(long nativePointer, double lon, double lat);

    private native ValsarenControl.Address getAddress(long nativePointer);

    private native void setAddress(long nativePointer, String country, String county, String city, String adminHierarchy, String street, String roadNumber, String houseNumber, String postalCode);

    private native int getRoadSide(long nativePointer);

    private native void setRoadSide(long nativePointer, int roadSide);

    private native String getComment(long nativePointer);

    private native void setComment(long nativePointer, String comment);

    private native long getCreationTimestamp(long nativePointer);

    private native void setCreationTimestamp(long nativePointer, long timestamp);

    private native long getSubmissionTimestamp(long nativePointer);
}
