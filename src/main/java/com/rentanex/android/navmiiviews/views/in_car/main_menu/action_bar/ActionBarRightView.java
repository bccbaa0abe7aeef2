/*
 * Right half of the in-car action bar. It supplies its own layout and keeps the base class's
 * setup, so clicks on its direct action elements reach registered listeners as view ids.
 */
package com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.R;

public class ActionBarRightView extends ActionBarBaseView {

    public ActionBarRightView(Context context) {
        super(context);
    }

    public ActionBarRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionBarRightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds nothing to the base setup. Any extra view lookups for this half would go after the
     * super call.
     */
    @Override
    public void onCreateView(View rootView) {
        super.onCreateView(rootView);
    }

    /**
     * The inflated layout must contain action_elements_layout and micro_info, because the base
     * onCreateView looks both up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_action_bar_right_layout;
    }
}
