/*
 * Adjusts the base HUD converter's arrival-time, distance and time-to-destination formatting
 * according to the flag passed to the constructor. When mIsSeparateUnits is true, each override
 * returns the base string unchanged. When it is false, each override first calls the base
 * formatter and then returns only the value part of getValueWithUnits(). For distance it also
 * keeps the localized unit label, which getStringDistanceUnits() returns.
 */
package com.valsaren.android.regular.hud.route_overview;

import android.content.Context;

import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.components.units.ValueWithUnits;

public class HudDataConverterHelper extends HudDataConverter {

    private boolean mIsSeparateUnits = false;
    /**
     * Starts empty and is set only by toStringDistance when mIsSeparateUnits is false, so it holds
     * the unit of the last such distance call.
     */
    private String distanceUnit = "";

    public HudDataConverterHelper(Context context, boolean isSeparateUnits){
        super(context);
        mIsSeparateUnits = isSeparateUnits;
    }
    @Override
    public String getStringArrivalTime(long seconds){
        String result = super.getStringArrivalTime(seconds);
        if(!mIsSeparateUnits){
            result = super.getValueWithUnits().getValue();
        }
        return result;
    }

    @Override
    public String toStringDistance(int distance){
        String result = super.toStringDistance(distance);
        if(!mIsSeparateUnits){
            final ValueWithUnits formattedDistance = super.getValueWithUnits();
            // Reads getValueWithUnits() right after the base toStringDistance call, so both the
            // value and the unit label come from that call.
            distanceUnit = super.getContext().getString(UnitsHelper.getDistanceUnitStringRes(formattedDistance.getUnits()));
            result = formattedDistance.getValue();
        }
        return result;
    }

    @Override
    public String toStringTimeToDestination(long seconds){
        String result = super.toStringTimeToDestination(seconds);
        if(!mIsSeparateUnits){
            result = super.getValueWithUnits().getValue();
        }
        return result;
    }

    public String getStringDistanceUnits(){
        return distanceUnit;
    }
}
