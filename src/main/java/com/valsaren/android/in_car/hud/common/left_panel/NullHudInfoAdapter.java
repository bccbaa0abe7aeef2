/*
 * A do-nothing HudInfoAdapter: onCreateView returns null, onBindPageView binds nothing, and
 * getViewWidth reports 0, so the adapter carries only its tag and no view or width.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class NullHudInfoAdapter extends HudInfoAdapter {
    public final static String TAG = NullHudInfoAdapter.class.getSimpleName();

    @Override
    public String getTag()
    {
        return TAG;
    }

    @Override
    public View onCreateView(Context context) {
        return null;
    }

    @Override
    protected void onBindPageView(View view, Context context) {
        //empty
    }

    @Override
    public int getViewWidth(Resources resources)
    {
        return 0;
    }
}
