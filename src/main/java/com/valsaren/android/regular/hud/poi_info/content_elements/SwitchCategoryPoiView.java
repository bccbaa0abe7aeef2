/*
 * Shows a show-on-map switch and label for one POI category, filled from SwitchCategoryPoiData. On
 * each data change, the switch state is read from the stored setting for the category id, and the
 * label is built from a localized category name. The switch is exposed through a getter, and no
 * listener is set on it in this class.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SwitchCategoryPoiData;

import evtavo.ValsarenControl;

public class SwitchCategoryPoiView extends InfoPoiView {
    private TextView showCategoryTextView;
    private SwitchCompat showCategorySwitchCompat;

    public SwitchCompat getShowCategorySwitchCompat() {
        return showCategorySwitchCompat;
    }

    public SwitchCategoryPoiView(Context context) {
        super(context);
    }

    public SwitchCategoryPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCategoryPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchCategoryPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        showCategoryTextView = (TextView) view.findViewById(R.id.specific_category_text);
        showCategorySwitchCompat = (SwitchCompat) view.findViewById(R.id.switch_category);
    }

    public void setShowCategoryTextView(PoiItemCategory menuItem) {
        // The category name is looked up as a string resource name in the app package.
        // getIdentifier returns 0 when no such resource exists, and then the SDK category's plural
        // name is used instead. The chosen text is inserted into the show-on-map format string.
        int rStringId = getResources().getIdentifier(menuItem.getName(), "string", getContext().getPackageName());
        String rString = rStringId == 0 ? menuItem.getSdkCategory().pluralName : getResources().getString(rStringId);
        showCategoryTextView.setText(getContext().getString(R.string.GeoItemsOnMap_ShowOnMap, rString));
    }

    public void setShowCategorySwitchCompat(PoiItemCategory menuItem) {
        // Reflects the saved display setting for this category; it reads the setting but does not
        // write it.
        showCategorySwitchCompat.setChecked(ValsarenControl.getSettings().getPoiCategoryDisplayedOnMap(menuItem.id));
    }

    @Override
    protected void onDataChanged(PoiData poiViewData) {
        super.onDataChanged(poiViewData);
        if (poiViewData instanceof SwitchCategoryPoiData) {
            SwitchCategoryPoiData categoryPoiData = (SwitchCategoryPoiData) poiViewData;
            // Both views are updated only when the data carries a category; otherwise they keep
            // their previous state.
            if (categoryPoiData.getPoiItemCategory() != null) {
                setShowCategorySwitchCompat(categoryPoiData.getPoiItemCategory());
                setShowCategoryTextView(categoryPoiData.getPoiItemCategory());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_category_switcher;
    }

}
