/*
 * Adds a nullable flag for showing an action to the text view data and carries it through the
 * shared merge and default steps, where null means the flag is unset.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

import android.content.Context;

/**
 * View data with an optional action
 */
public class ActionViewPoiData extends TextViewPoiData {
    protected Boolean showAction;

    /*
    Public
     */
    public ActionViewPoiData setShowAction(Boolean showAction) {
        this.showAction = showAction;
        return this;
    }

    public Boolean getShowAction() {
        return showAction;
    }

    /*
    PoiData
     */
    @Override
    public void mergeWith(PoiData poiData) {
        super.mergeWith(poiData);

        if (!(poiData instanceof ActionViewPoiData)) {
            return;
        }

        ActionViewPoiData actionViewPoiData = (ActionViewPoiData) poiData;

        // A null flag in the source keeps this object's value, so a source built without
        // setShowAction cannot clear an existing true.
        if (actionViewPoiData.showAction != null) {
            setShowAction(actionViewPoiData.showAction);
        }
    }

    @Override
    public ActionViewPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        // Hidden by default after the parent defaults run; some subclasses set it to true after
        // this call.
        showAction = false;
        return this;
    }
}
