/*
 * Row model for one found place: it keeps the PoiItem, a distance, an icon resource id and an
 * index. bindView turns the place into name and hint text through PoiItemHelper and formats the
 * distance for display. The DisplayedInfo object is created once in the constructor and refilled
 * on each bind.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.all_in_search.AllSearchView;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class SearchItem extends BaseSearchElement {
    private PoiItem mPoiItem;
    private float mDistance;
    private int mIcon;
    private int id;
    /**
     * Reused buffer that fillDisplayedInfo overwrites on each bind, so binding creates no new
     * object.
     */
    PoiItemHelper.DisplayedInfo info;

    public SearchItem(PoiItem poiItem, int title, float distance, int icon, SearchType poiType, int id) {
        this.mPoiItem = poiItem;
        this.mTitle = title;
        this.mDistance = distance;
        this.mIcon = icon;
        this.mType = poiType;
        this.id = id;
        this.mViewType = AllSearchElementViewType.ITEM;

        info = new PoiItemHelper.DisplayedInfo();
    }

    @Override
    public void bindView(AllSearchView view) {
        PoiItemHelper.fillDisplayedInfo(mPoiItem, info, view.getContext());
        view.setTitle(info.name);
        // The hint falls back to the address only when the description is null; an empty
        // description still wins over the address.
        view.setHint(info.description == null ? info.address : info.description);
        view.setIcon(mIcon);
        // A distance of zero or less, such as the -1 the adapter uses for a place without a
        // location, shows as an empty string.
        view.setDistance(mDistance > 0 ? HudDataConverter.toStringDistance(mDistance, view.getContext()) : "");
    }


    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        this.mIcon = icon;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    @Override
    public PoiItem getPoiItem() {
        return mPoiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.mPoiItem = poiItem;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
