/*
 * Lifecycle states an adapter moves through while the stack manages it.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

public enum HudInfoAdapterStatus {
    Displayed,
    Attached,
    Awaited,
    Closed,
    Unused
}
