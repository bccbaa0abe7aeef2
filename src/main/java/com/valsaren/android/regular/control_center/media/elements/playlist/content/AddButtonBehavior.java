package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hides the button while content scrolls down and shows it again on scroll up, so it doesn't cover
 * list rows.
 */
public class AddButtonBehavior extends FloatingActionButton.Behavior {
    
    /**
     * Default constructor for instantiating the Behavior when processing
     * coordinator_layout.xml files.
     *
     * @param context application context
     * @param attrs   attribute set
     */
    public AddButtonBehavior(final Context context, final AttributeSet attrs) {
    }
    
    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton child, final View directTargetChild, final View target, final int nestedStrollAxes) {
        // Only vertical nested scrolls are tracked; horizontal ones are ignored so they never
        // toggle the button.
        return nestedStrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
    
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton child, final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        
        // Only consumed distance counts, so overscroll at a list edge leaves the button as is. The
        // visibility checks stop repeated hide or show calls on every scroll step.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.show();
        }
    }
}
