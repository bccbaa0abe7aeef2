/*
 * Treats two coordinates as equal when they are the same reference, including both null, or when
 * neither is null and latitude and longitude match exactly.
 */
package com.valsaren.android.base.common.utils;

import evtavo.ValsarenControl;

public class ObjectUtils {
    public static boolean equals(ValsarenControl.MapCoord left, ValsarenControl.MapCoord right) {
        return left == right || !(left == null || right == null) && (left.lat == right.lat && left.lon == right.lon);
    }
}
