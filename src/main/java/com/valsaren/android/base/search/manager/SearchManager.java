/*
 * Contract for search managers: open search, favourites or recents at a map position, reset,
 * handle back, bind the HUD, mirror the query into its bar, and start a query.
 */
package com.valsaren.android.base.search.manager;

import com.valsaren.android.base.hud.HudFragment;

import evtavo.ValsarenControl;

public interface SearchManager {
    void resetSearch();

    void openSearch(ValsarenControl.MapCoord position);

    void openFavorite(ValsarenControl.MapCoord position);

    void openRecents(ValsarenControl.MapCoord position);

    boolean onBackPressed();

    void setHudFragment(HudFragment hudFragment);

    void setSearchBarText();

    void startSearch(String query);
}
