/*
 * Decides whether a ride-sharing button, an alert panel or neither is on screen, from three
 * inputs: whether a route exists, whether the position is snapped to GPS, and how many alerts have
 * been shown so far. The setters and setStartValues feed updateViewsState, which either hides both
 * views, shows the panel, or shows the button. Each panel show raises a stored alert count and
 * starts a timer that posts showButton back to the UI thread ten seconds later, shrinking the
 * panel onto the button. ViewVisibilityChanger objects decide how each view is shown and hidden.
 * setViews or setStartValues must run before any show or hide call, because the default changers
 * are created there.
 */
package com.valsaren.android.base.share_my_ride;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import java.util.Timer;
import java.util.TimerTask;

public class ShareMyRideHudSynchronizer {
    /**
     * Base length of every show and hide fade and of the panel-to-button morph, as returned by
     * AnimationHelper.calculate.
     */
    private static final int ANIMATION_DURATION = AnimationHelper.calculate(500);
    /**
     * Sets the button's fade-in delay in showButtonFromPanel to a quarter of the duration, so the
     * button appears while the panel is still shrinking.
     */
    private static final float ANIMATION_DURATION_FACTOR = 0.75f;
    /**
     * Milliseconds the panel stays up before the timer replaces it with the button.
     */
    private static final int SHOW_ALERT_DURATION = 10000;
    /**
     * Once the stored alert count reaches this value, updateViewsState shows only the button and
     * never the panel.
     */
    private static final int MAX_ALERTS_COUNT = 10;
    View mButton;
    private ViewVisibilityChanger mButtonVisibilityChanger;
    /**
     * May start as a ViewStub. The default panel changer replaces it with the inflated view on the
     * first show.
     */
    View mPanel;
    private ViewVisibilityChanger mPanelVisibilityChanger;
    private boolean mSnappedToGps;
    private boolean mHasRoute;


    /**
     * Number of panel shows. It is loaded in setSharedPreferences and written back on each
     * increment.
     */
    private int mAlertsCount = 0;
    private SharedPreferences mSharedPreferences;
    /**
     * Pending auto-close timer. resetHidePanelTimer cancels it and sets it to null.
     */
    private Timer mAlertTimer;

    /**
     * Set when the button is requested. While it is true, updateViewsState won't bring the panel
     * back, until hideAll clears it.
     */
    private boolean wasButtonShowing = false;

    /**
     * Called after a view is hidden, to undo the transforms left by the animations.
     */
    public interface ViewStateRestorer {
        void restoreState(View view);
    }

    /**
     * Decides how a view is made visible or invisible and how its visibility is tested.
     * withAnimation chooses whether the private showView and hideView fade the view.
     */
    public interface ViewVisibilityChanger {
        void hideView(View view, ViewStateRestorer restorer);

        void showView(View view);

        boolean isDisplayed(View view);

        boolean withAnimation();
    }

    /**
     * Resets alpha, scale and translation after the fade and morph animations, so the next show
     * starts from the view's normal geometry.
     */
    private final ViewStateRestorer mStateRestorer = new ViewStateRestorer() {
        @Override
        public void restoreState(View view) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    };

    /**
     * The timer created here has no task. setSharedPreferences also loads the stored alert count.
     */
    public ShareMyRideHudSynchronizer(SharedPreferences preferences) {
        mAlertTimer = new Timer();
        setSharedPreferences(preferences);
    }

    /**
     * Default changers are built only when none is set, so changers passed earlier through the
     * setters survive. The button hides as INVISIBLE and the panel as GONE.
     */
    public void setViews(View button, View panel) {
        mButton = button;
        mPanel = panel;
        if (mButtonVisibilityChanger == null) {
            mButtonVisibilityChanger = new ViewVisibilityChanger() {
                @Override
                public void hideView(View view, ViewStateRestorer restorer) {
                    // INVISIBLE keeps the button's slot in the layout.
                    view.setVisibility(View.INVISIBLE);
                    restorer.restoreState(view);
                }

                @Override
                public void showView(View view) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean isDisplayed(View view) {
                    return view.getVisibility() == View.VISIBLE;
                }

                @Override
                public boolean withAnimation() {
                    return true;
                }
            };

        }
        if (mPanelVisibilityChanger == null) {
            mPanelVisibilityChanger = new ViewVisibilityChanger() {
                @Override
                public void hideView(View view, ViewStateRestorer restorer) {
                    // GONE drops the panel from layout while hidden.
                    view.setVisibility(View.GONE);
                    restorer.restoreState(view);
                }

                @Override
                public void showView(View view) {
                    // The first show of a stubbed panel inflates it; mPanel then refers to the
                    // inflated view.
                    if (view instanceof ViewStub) {
                        view = ((ViewStub) view).inflate();
                        mPanel = view;
                    }
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean isDisplayed(View view) {
                    return view.getVisibility() == View.VISIBLE;
                }

                @Override
                public boolean withAnimation() {
                    return true;
                }
            };
        }
    }

    public void setStartValues(View button,
                               View panel,
                               boolean hasRoute,
                               boolean snappedToGps) {
        setViews(button, panel);
        mHasRoute = hasRoute;
        mSnappedToGps = snappedToGps;

        // Applies the initial state directly, without the unchanged-value checks the single
        // setters perform.
        updateViewsState();
    }

    public void setButtonVisibilityChanger(ViewVisibilityChanger buttonVisibilityChanger) {
        mButtonVisibilityChanger = buttonVisibilityChanger;
    }

    public void setPanelVisibilityChanger(ViewVisibilityChanger panelVisibilityChanger) {
        mPanelVisibilityChanger = panelVisibilityChanger;
    }

    /**
     * apply writes the count asynchronously. With no preferences set, the count lives only in
     * memory.
     */
    private void incAlertsCount() {
        mAlertsCount++;
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putInt(SettingsKeys.ShareMyRideAlertsCount.key(), mAlertsCount).apply();
        }


    }

    public void setSharedPreferences(SharedPreferences preferences) {
        mSharedPreferences = preferences;

        // Replacing the preferences overwrites the in-memory count with the stored one.
        mAlertsCount = PreferencesUtils.getInt(mSharedPreferences, SettingsKeys.ShareMyRideAlertsCount);

    }


    /**
     * Cancels the auto-close timer first. The flag is set before the early return, so the panel
     * stays suppressed even when the button is already visible.
     */
    public void showButton() {
        resetHidePanelTimer();
        wasButtonShowing = true;
        if (mButtonVisibilityChanger.isDisplayed(mButton)) {
            return;
        }

        // If the panel is on screen, it is morphed into the button rather than the button simply
        // fading in.
        if (mPanelVisibilityChanger.isDisplayed(mPanel)) {

            showButtonFromPanel();
        } else {
            showView(mButton, mButtonVisibilityChanger);
        }

    }

    public void showPanel() {
        if (mButtonVisibilityChanger.isDisplayed(mButton)) {
            hideView(mButton, mButtonVisibilityChanger);
        }

        showView(mPanel, mPanelVisibilityChanger);


        incAlertsCount();
        // A new Timer is needed because resetHidePanelTimer cancels the previous one, and a
        // cancelled java.util.Timer cannot schedule further tasks.
        mAlertTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so showButton is posted through
                // a view to run on the UI thread. The panel is preferred as the carrier, with the
                // button as fallback.
                View view = null;
                if (mPanel != null) {
                    view = mPanel;
                } else if (mButton != null) {
                    view = mButton;
                }
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            showButton();
                        }
                    });

                }

            }
        };
        mAlertTimer.schedule(task, SHOW_ALERT_DURATION);


    }

    private void resetHidePanelTimer() {
        if (mAlertTimer != null) {
            mAlertTimer.cancel();
            mAlertTimer = null;
        }

    }

    /**
     * Clearing wasButtonShowing lets the panel appear again the next time a route exists with GPS
     * snapping.
     */
    public void hideAll() {
        wasButtonShowing = false;
        if (mButtonVisibilityChanger.isDisplayed(mButton)) {

            hideView(mButton, mButtonVisibilityChanger);
        }
        if (mPanelVisibilityChanger.isDisplayed(mPanel)) {

            hideView(mPanel, mPanelVisibilityChanger);
        }

        resetHidePanelTimer();
    }

    /**
     * Shrinks the panel onto the button. It measures both screen positions, translates by the
     * offset, scales by the size ratio and fades to 0. Example: button at (900,100) sized 100x100
     * and panel at (100,50) sized 800x400 give a translation of (800,50) and a scale of
     * (0.125,0.25).
     */
    private void showButtonFromPanel() {
        int[] buttonCoords = new int[2];
        int[] panelCoords = new int[2];
        mButton.getLocationOnScreen(buttonCoords);
        mPanel.getLocationOnScreen(panelCoords);


        // A top-left pivot keeps the scaled panel's corner at the translated point, so it lands on
        // the button's corner.
        mPanel.setPivotX(0);
        mPanel.setPivotY(0);

        mPanel.animate()
                .setDuration(ANIMATION_DURATION)
                .translationXBy(buttonCoords[0] - panelCoords[0])
                .translationYBy(buttonCoords[1] - panelCoords[1])
                .alpha(0)
                .scaleX((float) mButton.getWidth() / mPanel.getWidth())
                .scaleY((float) mButton.getHeight() / mPanel.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The panel is hidden and reset whether the animation ends or is
                        // cancelled.
                        mPanelVisibilityChanger.hideView(mPanel, mStateRestorer);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        mPanelVisibilityChanger.hideView(mPanel, mStateRestorer);
                    }
                })
                .start();
        // The button fades in over the full duration, delayed by duration minus 75% of it. For 500
        // ms, that is 500 - 375 = 125 ms.
        showView(mButton, mButtonVisibilityChanger, ANIMATION_DURATION,
                ANIMATION_DURATION - (int) (ANIMATION_DURATION * ANIMATION_DURATION_FACTOR));

    }

    /**
     * Does nothing when the value is unchanged.
     */
    public void setSnappedToGps(boolean snappedToGps) {
        if (mSnappedToGps == snappedToGps) {
            return;
        }

        mSnappedToGps = snappedToGps;


        updateViewsState();
    }

    public void setHasRoute(boolean hasRoute) {
        if (mHasRoute == hasRoute) {
            return;
        }

        mHasRoute = hasRoute;
        // Gaining a route while not snapped leaves the views untouched until a snap change
        // re-evaluates them.
        if (!mHasRoute || mSnappedToGps) {

            updateViewsState();
        }

    }

    private void updateViewsState() {
        if (!mHasRoute) {
            // hide all
            hideAll();
        } else {
            // The panel is chosen only when snapped, under the alert limit, and the button hasn't
            // been requested since the last hideAll. It is then shown only if neither view is
            // already up.
            if (mSnappedToGps
                    && isAlertsCountCorrectValue()
                    && !wasButtonShowing) {
                //show panel
                if (!mPanelVisibilityChanger.isDisplayed(mPanel) && !mButtonVisibilityChanger.isDisplayed(mButton)) {
                    showPanel();
                }

            } else {
                //show button
                if (!mButtonVisibilityChanger.isDisplayed(mButton)) {
                    showButton();
                }
            }
        }


    }

    /**
     * Example: a count of 9 gives true and a count of 10 gives false.
     */
    private boolean isAlertsCountCorrectValue() {
        return mAlertsCount < MAX_ALERTS_COUNT;

    }

    /**
     * With a route, the panel turns into the button. Without one, it just fades out. The timer is
     * cancelled either way.
     */
    public void closePanel() {
        if (mHasRoute) {
            showButton();
        } else {
            hideView(mPanel, mPanelVisibilityChanger);
        }
        resetHidePanelTimer();
    }

    private void showView(View view, ViewVisibilityChanger changer) {
        showView(view, changer, ANIMATION_DURATION, 0);
    }

    private void hideView(View view, ViewVisibilityChanger changer) {
        hideView(view, changer, ANIMATION_DURATION, 0);
    }

    /**
     * Alpha is set to 0 before the view becomes visible, so an animated view doesn't flash at full
     * opacity before fading in. startDelay is non-zero only for the morph.
     */
    private void showView(View view, ViewVisibilityChanger changer, int duration,
                          int startDelay) {
        if (changer.withAnimation()) {
            view.setAlpha(0);
        }
        changer.showView(view);

        if (changer.withAnimation()) {
            // the animator keeps listeners from earlier hide animations, drop them
            view.animate()
                    .alpha(1)
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .setListener(null)
                    .start();
        }

    }

    /**
     * Fades the view out, then lets the changer hide and reset it on end or cancel. Without
     * animation it hides at once.
     */
    private void hideView(final View view, final ViewVisibilityChanger visibilityChanger,
                          int duration,
                          int startDelay) {
        if (visibilityChanger.withAnimation()) {
            view.animate()
                    .alpha(0)
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            visibilityChanger.hideView(view, mStateRestorer);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            visibilityChanger.hideView(view, mStateRestorer);
                        }
                    })
                    .start();
        } else {
            visibilityChanger.hideView(view, mStateRestorer);
        }
    }


}
