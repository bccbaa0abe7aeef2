/*
 * Content for changing the route that carries a route selector, which can be replaced after
 * construction. Every instance reports the class's simple name as its tag.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.route.routing.RouteSelector;

public class ChangeRouteContent implements ContentManager.Content
{
    public static final String TAG = ChangeRouteContent.class.getSimpleName();

    private RouteSelector selector;

    public ChangeRouteContent(RouteSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public String getTag()
    {
        return TAG;
    }

    public RouteSelector getRouteSelector()
    {
        return selector;
    }

    public void setRouteSelector(RouteSelector selector)
    {
        this.selector = selector;
    }
}
