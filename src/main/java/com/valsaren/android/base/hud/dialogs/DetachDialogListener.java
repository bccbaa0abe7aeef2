/*
 * Callback a dialog fires once it has been detached from its activity.
 */
package com.valsaren.android.base.hud.dialogs;

public interface DetachDialogListener {

    void onDetachDialog();
}
