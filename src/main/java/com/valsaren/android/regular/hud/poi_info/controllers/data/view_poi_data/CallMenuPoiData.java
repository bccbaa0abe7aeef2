/*
 * Row data for a phone number, hidden by default with mode 0 and an empty phone; merging copies a
 * non-null phone through setPhone.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class CallMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.CallInfo;

    protected String phone;

    public String getPhone() {
        return phone;
    }

    public CallMenuPoiData setPhone(String phone) {
        this.phone = phone;
        // The phone becomes the title only while no title is set; after fillInDefault the title is
        // an empty string, not null, so it is kept.
        if (this.title == null) {
            this.title = phone;
        }

        return this;
    }

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public void mergeWith(PoiData poiData) {
        super.mergeWith(poiData);

        if (!(poiData instanceof CallMenuPoiData)) {
            return;
        }

        CallMenuPoiData phoneInfoMenuPoiData = (CallMenuPoiData) poiData;

        // Because the copy goes through setPhone, a merged phone can also fill in a null title.
        if (phoneInfoMenuPoiData.phone != null) {
            setPhone(phoneInfoMenuPoiData.phone);
        }
    }

    @Override
    public CallMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);

        visibility = View.GONE;
        mode = 0;
        phone = "";

        return this;
    }
}
