/*
 * Holds a POI website link as an item view. setUrl stores the link, copies its description into
 * the title and copies its display text into the content text. It must run after fillInDefault,
 * which would otherwise reset the title to the localized website label.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import evtavo.ValsarenControl;

public class WebMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.WebInfo;
    private ValsarenControl.PoiItemUrl url;

    public ValsarenControl.PoiItemUrl getUrl() {
        return url;
    }

    public WebMenuPoiData setUrl(ValsarenControl.PoiItemUrl url) {
        this.url = url;
        // url must be non-null here, because it is dereferenced right away.
        setTitle(url.getDescription());
        setContentText(url.getDisplayText());
        return this;
    }

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public WebMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = context.getString(R.string.GeoItemsOnMap_Website);
        visibility = 8;
        mode = 0;
        return this;
    }
}
