/*
 * Base for dialog fragments that also act as content holders, leaving each subclass to supply its
 * own content.
 */
package com.valsaren.android.base.hud.dialogs;

import android.app.DialogFragment;

import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

public abstract class CustomDialogFragment extends DialogFragment implements ContentHolder {

    @Override
    public abstract ContentManager.Content getContent();
}
