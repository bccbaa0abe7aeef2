/*
 * Container contract that PoiView calls back into when it removes itself and whenever its
 * visibility changes, including joining or leaving a layout.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements.base;

public interface PoiLayout {
    void addPoiView(PoiView view);

    void addPoiView(PoiView view, int index);

    void removePoiView(PoiView view);

    void onViewVisibilityChanged(PoiView view, int oldVisibility, int newVisibility);
}
