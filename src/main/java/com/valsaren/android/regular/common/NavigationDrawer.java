/*
 * Extends the support DrawerLayout to hold two drawers, a control center on the end side and a
 * main menu on the start side, and forwards their open and close events to registered listeners.
 * The layout registers itself as its own DrawerListener and turns the base callbacks into
 * notifyDrawerStateChanged calls. Every dispatched touch is also reported to a single
 * OnViewTouchedListener. onMeasure finds both drawer views by id on the first measure and sizes
 * them by the screen's smallest width. openDrawer closes the opposite drawer after opening the
 * requested one.
 */
package com.valsaren.android.regular.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;

import java.util.HashSet;
import java.util.Set;

public class NavigationDrawer extends DrawerLayout implements DrawerLayout.DrawerListener {

    private final String TAG = getClass().getName();

    /**
     * Slide fraction at or below which a start-side drawer that is not yet open is reported as
     * opening.
     */
    private final float START_OPEN_MAIN_MENU_SLIDE_OFFSET = 0.1f;
    public static final int CONTROL_CENTER_GRAVITY = Gravity.END;
    public static final int MAIN_MENU_GRAVITY = Gravity.START;

    /**
     * A HashSet: adding the same listener twice keeps one copy, and notification order is
     * unspecified.
     */
    private Set<OnDrawerStateChangedListener> stateChangedListener;
    private OnViewTouchedListener viewTouchedListener;

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, so dispatchTouchEvent
     * knows whether interception is currently blocked.
     */
    private boolean mIsDisallowIntercept = false;

    View controlCenterView, mainMenu;

    public NavigationDrawer(Context context) {
        super(context);
        stateChangedListener = new HashSet<>();
        // Each constructor registers the layout as its own drawer listener, so the base class's
        // slide, open and close callbacks reach the overrides below.
        addDrawerListener(this);
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateChangedListener = new HashSet<>();
        addDrawerListener(this);
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateChangedListener = new HashSet<>();
        addDrawerListener(this);
    }

    public void addOnDrawerStateChangedListener(OnDrawerStateChangedListener l) {
        stateChangedListener.add(l);
    }

    public void removeOnDrawerStateChangedListener(OnDrawerStateChangedListener l) {
        stateChangedListener.remove(l);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener l) {
        viewTouchedListener = l;
    }

    public boolean isDrawersOpen() {
        return isDrawerOpen(CONTROL_CENTER_GRAVITY) || isDrawerOpen(MAIN_MENU_GRAVITY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is pixels per dp; for example 320 dp at 480 dpi gives 320 * 3 = 960 px.
        return dp * (metrics.densityDpi / 160f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Views are looked up on the first measure, once children exist, and cached for later
        // passes.
        if (controlCenterView == null) {
            controlCenterView = findViewById(R.id.control_center);
        }
        if (mainMenu == null) {
            mainMenu = findViewById(R.id.main_menu);
        }

        ViewGroup.LayoutParams ccParams = controlCenterView.getLayoutParams();
        ViewGroup.LayoutParams mmParams = mainMenu.getLayoutParams();

        Configuration configuration = getResources().getConfiguration();
        // Tablets (600 dp and wider) get fixed 320 dp drawers; small screens use the size taken
        // from the measure spec as a width.
        if (configuration.smallestScreenWidthDp >= 600) {
            ccParams.width = (int)convertDpToPixel(320, getContext());
            mmParams.width = (int)convertDpToPixel(320, getContext());
            mainMenu.setLayoutParams(mmParams);
        } else if (configuration.smallestScreenWidthDp <= 320) {
            // widthMeasureSpec is a packed mode and size value; only its size is stored as width.
            mmParams.width = View.MeasureSpec.getSize(widthMeasureSpec);
            ccParams.width = View.MeasureSpec.getSize(widthMeasureSpec);
        } else {
            ccParams.width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        controlCenterView.setLayoutParams(ccParams);
    }

    @SuppressLint("NewApi")
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        notifyViewTouched();
        // With two or more pointers while interception is blocked, the block is lifted for this
        // one dispatch so the drawer can intercept the gesture, then restored. Both calls go
        // through the override, so the flag ends true again.
        if(ev.getPointerCount() > 1 && mIsDisallowIntercept){
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void openDrawer(int gravity) {
        super.openDrawer(gravity);
        // Any gravity other than END closes the END drawer; only END closes the START drawer.
        int nextGravity = gravity == CONTROL_CENTER_GRAVITY ? MAIN_MENU_GRAVITY : CONTROL_CENTER_GRAVITY;
        closeDrawer(nextGravity);
    }

    @Override
    public void closeDrawer(int gravity) {
        // Skips the base close when the drawer is not open, so openDrawer's call for the opposite
        // side does nothing in that case.
        if (isDrawerOpen(gravity)) {
            super.closeDrawer(gravity);
        }
    }

    public void closeControlPanel() {
        closeDrawer(CONTROL_CENTER_GRAVITY);

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // This runs on every slide callback of the start drawer at offset 0.1 or less while it is
        // not open. Listeners may therefore get the open notification several times before
        // onDrawerOpened sends it again.
        if (slideOffset <= START_OPEN_MAIN_MENU_SLIDE_OFFSET) {
            int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
            if (gravity == MAIN_MENU_GRAVITY && !isDrawerOpen(MAIN_MENU_GRAVITY)) {
                notifyDrawerStateChanged(gravity, true);
            }
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Gravity is read from the drawer's layout params, so listeners receive the same START or
        // END value they switch on.
        int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        notifyDrawerStateChanged(gravity, true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        notifyDrawerStateChanged(gravity, false);
    }

    /**
     *
     * @param gravity can be {@link #MAIN_MENU_GRAVITY} or {@link #CONTROL_CENTER_GRAVITY}
     * @param open is drawer opened or not
     */
    private void notifyDrawerStateChanged(int gravity, boolean open) {
        if(stateChangedListener != null) {
            for(OnDrawerStateChangedListener l : stateChangedListener) {
                l.onDrawerStateChanged(gravity, open);
            }
        }
    }

    private void notifyViewTouched() {
        // Only one touch listener is kept; setting another replaces it, and null turns reporting
        // off.
        if(viewTouchedListener != null) {
            viewTouchedListener.onViewTouched();
        }
    }

    public interface OnDrawerStateChangedListener {
        void onDrawerStateChanged(int gravity, boolean open);
    }

    public interface OnViewTouchedListener {
        void onViewTouched();
    }
}
