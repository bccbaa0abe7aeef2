/*
 * Orders POIs nearest-first from the reference coordinate fixed at construction; both distances
 * are recomputed with HudDataConverter.distanceBetween on every comparison, so nothing is cached
 * between calls.
 */
package com.valsaren.android.in_car.search.common.models;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;

import java.util.Comparator;

import evtavo.ValsarenControl;

public class DistanceFromLocationComparator implements Comparator<PoiItem> {

    private ValsarenControl.MapCoord location;

    public DistanceFromLocationComparator(ValsarenControl.MapCoord location) {
        this.location = location;
    }

    @Override
    public int compare(PoiItem o1, PoiItem o2) {
        return Float.compare(
                HudDataConverter.distanceBetween(o1.location, location),
                HudDataConverter.distanceBetween(o2.location, location));
    }
}
