/*
 * Same priority container, but its view switches use bottom slide-and-fade animation resources
 * instead of the parent's plain fades.
 */
package com.rentanex.android.navmiiviews.views.containers;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.animation.SwitchAnimation;
import com.rentanex.android.navmiiviews.views.animation.SwitchViewAnimation;

public class PriorityViewBottomContainer extends PriorityViewContainer {
    public PriorityViewBottomContainer(Context context) {
        super(context);
    }

    public PriorityViewBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityViewBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PriorityViewBottomContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called through the parent's init in every constructor, so this resource pair replaces the
     * default before any view is switched.
     */
    @Override
    protected SwitchAnimation getSwitchAnimation() {
        return new SwitchViewAnimation(R.anim.translate_bottom_fade_in, R.anim.translate_bottom_fade_out, getContext());
    }
}
