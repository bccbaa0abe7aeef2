/*
 * Holds the favourite type codes and the listener that receives the chosen type, the POI and the
 * name entered.
 */
package com.valsaren.android.base.hud.poi_info;

import com.valsaren.android.base.common.poi.models.PoiItem;

public class FavouriteDialog {

    public static final int FAVORITE = 0;
    public static final int HOME = 1;
    public static final int WORK = 2;

    public interface AddFavoriteDialogListener {
        public void onAddFavouriteClick(int type, PoiItem poi, String poiName);
    }
}
