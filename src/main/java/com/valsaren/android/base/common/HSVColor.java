package com.valsaren.android.base.common;

/**
 * A colour as hue (0 to 360), saturation and brightness (0 to 1) with an alpha (0 to 1), for
 * blending colours along the hue circle.
 */
public final class HSVColor {

    public final float hue;
    public final float saturation;
    public final float brightness;
    public final float alpha;

    public HSVColor(float hue, float saturation, float brightness, float alpha) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.alpha = alpha;
    }
}
