/*
 * Carries the title text for an ElneVia POI element. fillInDefault resets the inherited defaults
 * and clears the title to an empty string. fillData applies the inherited defaults and then stores
 * the given title through the chained setter.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.InfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class ElneViaPoiData extends InfoPoiData {
    public static final PoiElementType TYPE = PoiElementType.ElneVia;
    private String title = null;

    public String getTitle() {
        return title;
    }

    public ElneViaPoiData setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public ElneViaPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = "";
        return this;
    }

    public ElneViaPoiData fillData(Context context, String title) {
        // Calls the inherited defaults directly instead of this class's fillInDefault, so a null
        // argument leaves the title null rather than empty.
        super.fillInDefault(context);
        return setTitle(title);
    }
}
