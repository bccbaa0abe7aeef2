/*
 * Content carrying a route selector fixed at construction, with a getter but no setter. Every
 * instance reports the class's simple name as its tag.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.route.routing.RouteSelector;

public class RouteFreeTollRoadsContent implements ContentManager.Content
{
    public static String TAG = RouteFreeTollRoadsContent.class.getSimpleName();

    private RouteSelector selector;

    public RouteFreeTollRoadsContent(RouteSelector selector)
    {
        this.selector = selector;
    }

    public RouteSelector getSelector()
    {
        return selector;
    }

    @Override
    public String getTag()
    {
        return TAG;
    }
}
