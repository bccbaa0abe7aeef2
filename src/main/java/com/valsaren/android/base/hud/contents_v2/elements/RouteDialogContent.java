/*
 * Content for the route dialog holding one point of interest, which can be replaced after
 * construction. Every instance reports the class's simple name as its tag.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

public class RouteDialogContent implements ContentManager.Content
{
    public static String TAG = RouteDialogContent.class.getSimpleName();

    private PoiItem poiItem;

    public RouteDialogContent(PoiItem poiItem)
    {
        this.poiItem = poiItem;
    }

    @Override
    public String getTag()
    {
        return TAG;
    }

    public void setPoiItem(PoiItem poiItem)
    {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem()
    {
        return poiItem;
    }
}
