/*
 * The two modes a screen can be in: Edit or Default.
 */
package com.valsaren.android.regular.control_center.media.action_mode;

public enum ActivityMode {
    Edit,
    Default
}
