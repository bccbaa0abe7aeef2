/*
 * Data for the image row: a list of image URLs beside the inherited title and action flag.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ActionViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * Data view for images
 */
public class ImagesPoiData extends ActionViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.Images;

    /**
     * Starts as an empty list; setImageUrls stores the given list itself, not a copy, so the
     * caller and this object share it.
     */
    private List<String> imageUrls = new ArrayList<>();

    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public ImagesPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = "";
        // Empties the current list in place, which also empties a list that was earlier passed to
        // setImageUrls.
        imageUrls.clear();
        visibility = View.VISIBLE;
        return this;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public ImagesPoiData setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }
}
