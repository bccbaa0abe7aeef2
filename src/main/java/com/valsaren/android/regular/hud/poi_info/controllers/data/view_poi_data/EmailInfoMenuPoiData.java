/*
 * Row data for an email entry: default fill gives it a fixed title from a string resource, hides
 * it and sets mode 0.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class EmailInfoMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.EmailInfo;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public EmailInfoMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);

        // Runs after the parent defaults, so these values replace the empty title, the visible
        // state and the mode 1 set there.
        title = context.getString(R.string.Profile_CreateValsarenID_Email);
        visibility = View.GONE;
        mode = 0;

        return this;
    }
}
