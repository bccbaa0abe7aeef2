/*
 * Immutable value with final fields for one saved map camera: the center coordinate, whether the
 * view follows GPS, and the zoom and rotation values. Gson reads and writes these fields directly
 * as JSON.
 */
package com.valsaren.android.base.map.map_state;

import evtavo.ValsarenControl;

final class MapState {
    final ValsarenControl.MapCoord location;
    final boolean isSnapped;
    final float zoom;
    final float rotation;

    public MapState(ValsarenControl.MapCoord location, boolean isSnapped, float zoom, float rotation) {
        this.location = location;
        this.isSnapped = isSnapped;
        this.zoom = zoom;
        this.rotation = rotation;
    }
}
