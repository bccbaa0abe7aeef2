/*
 * Wraps a RoutePlan as HUD content. The plan is a public, mutable field read directly, and getTag
 * returns the class's simple name.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.route.routing.RoutePlan;

public class WalkingModeContent implements ContentManager.Content {

    public static String TAG = WalkingModeContent.class.getSimpleName();
    public RoutePlan routePlan;
    public WalkingModeContent(RoutePlan routePlan) {
        this.routePlan = routePlan;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
