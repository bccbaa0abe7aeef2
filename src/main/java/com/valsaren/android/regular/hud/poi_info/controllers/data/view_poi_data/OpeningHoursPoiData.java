/*
 * Holds opening and closing times for an opening-hours POI element, on top of the action-view
 * fields. fillInDefault seeds both times with the current moment and turns the action on.
 * mergeWith lets newer data overwrite only the times it actually carries.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ActionViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import java.util.Date;

public class OpeningHoursPoiData extends ActionViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.OpeningHours;
    protected Date closingTime, openingTime;

    public OpeningHoursPoiData setClosingTime(Date closingTime) {
        this.closingTime = closingTime;
        return this;
    }

    public OpeningHoursPoiData setOpeningTime(Date openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public Date getClosingTime() {
        return closingTime;
    }

    public Date getOpeningTime() {
        return openingTime;
    }

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    /**
     * Runs the parent merge first. It then copies each time from an OpeningHoursPoiData source
     * only when that time is non-null, so an update that carries only a closing time keeps the
     * existing opening time.
     */
    @Override
    public void mergeWith(PoiData otherData) {
        super.mergeWith(otherData);
        if (otherData instanceof OpeningHoursPoiData) {
            OpeningHoursPoiData openingHours = (OpeningHoursPoiData) otherData;
            if (openingHours.closingTime != null)
                setClosingTime(openingHours.closingTime);
            if (openingHours.openingTime != null)
                setOpeningTime(openingHours.openingTime);
        }
    }

    @Override
    public OpeningHoursPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 8;
        showAction = true;
        // Both times are the moment of this call until a merge or a setter replaces them.
        closingTime = new Date();
        openingTime = new Date();
        return this;
    }
}
