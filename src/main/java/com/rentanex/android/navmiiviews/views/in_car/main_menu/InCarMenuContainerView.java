/*
 * A full-screen menu container that slides in and out horizontally across the whole display width.
 * onCreateView finds the drawer, its container and the action bar, wraps the action bar in an
 * ActionBarController, and measures the screen width. show() rebuilds both animators from the
 * current side flag and width before delegating to BaseView. The side flag picks whether the view
 * slides from the left or the right edge.
 */
package com.rentanex.android.navmiiviews.views.in_car.main_menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;

public class InCarMenuContainerView extends BaseView {

    /**
     * Returned by getDurationAnimation for BaseView's use.
     */
    public static final int ANIMATION_DURATION = 300;
    public static final int MAIN_MENU_CONTAINER = R.id.main_menu_fragment_container;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContainer;
    private ActionBarMainMenu actionBar;
    private ActionBarController actionBarController;
    /**
     * False means the view slides from the right edge. Changes take effect on the next show(),
     * because the animators are built there.
     */
    private boolean animationFromLeftSide = false;
    /**
     * Horizontal translation distance for both animators. It stays 0 until onCreateView runs, and
     * with 0 the animators would not move the view.
     */
    private int screenWidth;


    public InCarMenuContainerView(Context context) {
        super(context);
    }

    public InCarMenuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InCarMenuContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InCarMenuContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getDurationAnimation() {
        return ANIMATION_DURATION;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_main_menu_container;
    }

    @Override
    public void onCreateView(View rootView) {
        drawerLayout = ((DrawerLayout) rootView.findViewById(R.id.drawer_layout));
        drawerContainer = (FrameLayout) rootView.findViewById(R.id.right_drawer_container);
        actionBar = (ActionBarMainMenu) rootView.findViewById(R.id.main_menu_action_bar);
        // The controller wraps the action bar found just above, so onCreateView must finish before
        // getActionBarController returns a usable value.
        actionBarController = new ActionBarController(actionBar);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Point-based getSize needs HONEYCOMB_MR2 or later. Older devices read the width through
        // the display's getWidth.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth =  wm.getDefaultDisplay().getWidth();
        }
    }


    @Override
    public void show() {
        // Both animators are recreated on every show, so they use the latest side flag and screen
        // width.
        setAnimatorHide(animatorHide());
        setAnimatorShow(animatorShow());

        super.show();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public FrameLayout getDrawerContainer() {
        return drawerContainer;
    }


    public ActionBarController getActionBarController() {
        return actionBarController;
    }

    public ActionBarMainMenu getActionBar() {
        return actionBar;
    }

    /**
     * Slides from the resting position off to the chosen edge. For example, on a 1080-pixel-wide
     * screen sliding from the left, translationX goes from 0 to -1080.
     */
    @Override
    public Animator animatorHide() {
        ObjectAnimator objectAnimator = null;

        if (animationFromLeftSide) {
            objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -screenWidth);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, screenWidth);
        }

        // The duration is set by the shared helper rather than here.
        AnimationHelper.modifyDuration(objectAnimator);
        return objectAnimator;
    }

    /**
     * Mirror of animatorHide. The view starts a full screen width off the chosen edge and ends at
     * translationX 0.
     */
    @Override
    public Animator animatorShow() {
        ObjectAnimator objectAnimator = null;

        if (animationFromLeftSide) {
            objectAnimator =  ObjectAnimator.ofFloat(this, "translationX", -screenWidth, 0);
        } else {
            objectAnimator =  ObjectAnimator.ofFloat(this, "translationX", screenWidth, 0);
        }

        AnimationHelper.modifyDuration(objectAnimator);
        return objectAnimator;
    }


    public void setAnimationFromLeftSide(boolean animationFromLeftSide) {
        this.animationFromLeftSide = animationFromLeftSide;
    }

}
