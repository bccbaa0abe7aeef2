/*
 * Callbacks for await and resurrection requests; each is given the previous adapter and returns a
 * boolean.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

public interface StackableAdapter {
    boolean onAwaitRequested(HudInfoAdapter prevAdapter);

    boolean onResurrectionRequested(HudInfoAdapter prevAdapter);
}
