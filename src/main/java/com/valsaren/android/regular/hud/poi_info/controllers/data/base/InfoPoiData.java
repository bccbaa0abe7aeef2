/*
 * Base for data that has no view: hasPoiView returns false.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

public class InfoPoiData extends PoiData {

    @Override
    public boolean hasPoiView() {
        return false;
    }
}
