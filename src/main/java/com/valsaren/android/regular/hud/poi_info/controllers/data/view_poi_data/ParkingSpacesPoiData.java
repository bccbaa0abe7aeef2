/*
 * Holds the available and total parking-space counts for a text-style POI element. fillInDefault
 * sets the localized heading and body text and zeroes both counts. mergeWith folds in the counts
 * from another ParkingSpacesPoiData.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class ParkingSpacesPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.ParkingSpaces;
    /**
     * The counts are boxed, so they can be null. mergeWith treats null as absent and keeps the
     * current count.
     */
    Integer parkingSpacesAvailableNumber, parkingSpacesTotalNumber;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public ParkingSpacesPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        // The heading and body come from string resources. The counts are kept in separate fields
        // and are not formatted into contentText here.
        title = context.getString(R.string.GeoItemsOnMap_Parking_CheapestNearby);
        contentText = context.getString(R.string.GeoItemsOnMap_Parking_Places);
        visibility = 0;
        parkingSpacesAvailableNumber = 0;
        parkingSpacesTotalNumber = 0;
        return this;
    }

    /**
     * After the parent merge, each count is copied only when the other object has it non-null. For
     * example, merging available=5, total=null into available=0, total=20 gives 5 and 20.
     */
    @Override
    public void mergeWith(PoiData otherData) {
        super.mergeWith(otherData);
        if (otherData instanceof ParkingSpacesPoiData) {
            ParkingSpacesPoiData menuPoiData = (ParkingSpacesPoiData) otherData;
            if (menuPoiData.parkingSpacesAvailableNumber != null) {
                setParkingSpacesAvailableNumber(menuPoiData.parkingSpacesAvailableNumber);
            }
            if (menuPoiData.parkingSpacesTotalNumber != null) {
                setParkingSpacesTotalNumber(menuPoiData.parkingSpacesTotalNumber);

            }
        }
    }

    public Integer getParkingSpacesAvailableNumber() {
        return parkingSpacesAvailableNumber;
    }

    public ParkingSpacesPoiData setParkingSpacesAvailableNumber(Integer parkingSpacesAvailableNumber) {
        this.parkingSpacesAvailableNumber = parkingSpacesAvailableNumber;
        return this;
    }

    public Integer getParkingSpacesTotalNumber() {
        return parkingSpacesTotalNumber;
    }

    public ParkingSpacesPoiData setParkingSpacesTotalNumber(Integer parkingSpacesTotalNumber) {
        this.parkingSpacesTotalNumber = parkingSpacesTotalNumber;
        return this;
    }
}
