/*
 * Adds a title and a body text to the view data, each null until set, with setters that return
 * this for chaining.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

import android.content.Context;

/**
 * View data class used to pass data for creating views (such as in PoiView) of text type
 */
public class TextViewPoiData extends ViewPoiData {

    protected String title;
    protected String contentText;

    /*
     *  Public
     */
    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public TextViewPoiData setTitle(String title) {
        this.title = title;

        return this;
    }

    public TextViewPoiData setContentText(String contentText) {
        this.contentText = contentText;

        return this;
    }

    /*
     *  Data
     */
    @Override
    public void mergeWith(PoiData poiData) {
        super.mergeWith(poiData);

        if (!(poiData instanceof TextViewPoiData)) {
            return;
        }

        TextViewPoiData phoneInfoMenuPoiData = (TextViewPoiData) poiData;

        // Only non-null source values overwrite, so merging a source that set only a title leaves
        // this object's content text as it was.
        if (phoneInfoMenuPoiData.title != null) {
            setTitle(phoneInfoMenuPoiData.title);
        }

        if (phoneInfoMenuPoiData.contentText != null) {
            setContentText(phoneInfoMenuPoiData.contentText);
        }
    }

    @Override
    public TextViewPoiData fillInDefault(Context context) {
        super.fillInDefault(context);

        // Empty strings rather than null, so views always get a value; a later merge with an empty
        // string still overwrites, because only null is skipped.
        title = "";
        contentText = "";

        return this;
    }
}
