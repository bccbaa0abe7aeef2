package com.valsaren.android.regular.fullscreen.controllers;

/**
 * Whether the fullscreen HUD is shown turned over for reflection in the windscreen. The pages turn
 * their views themselves from the HUD data; this keeps the mode for the screen while it is open.
 */
public class FullscreenRotationModeController {

    private boolean rotated;

    public boolean isRotated() {
        return rotated;
    }

    public void swapRotate() {
        rotated = !rotated;
    }
}
