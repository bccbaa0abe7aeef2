/*
 * Base activity for the trip screens: it uses a layout with no action bar and gives -1 as its
 * toolbar id, and TripFragment installs its own toolbar through initToolbar.
 */
package com.valsaren.android.regular.user_profile.trips;

import com.valsaren.android.R;
import com.valsaren.android.regular.user_profile.BaseActivity;

public class TripBaseActivity extends BaseActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_no_action_bar;
    }

    @Override
    protected int getToolbarId() {
        return -1;
    }
}
