/*
 * Hosts a circular pager of five HUD dashboard pages and shares one FullscreenHudController, whose
 * data every page and this fragment read, with the navigation event sources between onResume and
 * onPause. Tapping the pager opens a rotation dialog, and its callbacks come back here to flip the
 * shared rotation and rotate the visible page. Settling on a page that is not bought starts a
 * five-second countdown, after which a screenshot is taken on the UI thread, blurred in the
 * background and applied to that page. Page changes clear blur on the new page and its neighbours.
 * While a route exists, an eight-second Timer keeps toggling the ETA flag.
 */
package com.valsaren.android.regular.fullscreen;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.fullscreen.adapters.CircularViewPagerHandler;
import com.valsaren.android.regular.fullscreen.adapters.FragmentType;
import com.valsaren.android.regular.fullscreen.adapters.FullscreenHudTabPagerAdapter;
import com.valsaren.android.regular.fullscreen.controllers.FullscreenRotationModeController;
import com.valsaren.android.regular.fullscreen.dialogs.BlurDrawable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FullscreenHudContainerFragment extends ValsarenFragment
        implements FullscreenRotationDialog.OnFullscreenRotationDialogButtonClicked, CircularViewPagerHandler.OnItemChangedListener {

    /**
     * Static and overwritten by generateTypes with the size of the list it builds, so every
     * instance sees the last computed tab count (5).
     */
    public static int COUNT_OF_TABS = 5;

    private ClickableViewPager mPager;
    private FullscreenHudTabPagerAdapter adapter;
    private FullscreenRotationModeController mRotationModeController;
    private FullscreenHudController mHudController;
    private FullscreenRotationDialog mRotationDialog;

    /**
     * Divisor for each side of the screenshot, and also passed to BlurDrawable; a 1080×600 page
     * becomes a 270×150 bitmap.
     */
    private final int COMPRESS_BITMAP = 4;
    /**
     * Set in onCreateView so the anonymous pager click listener can hand the outer fragment to the
     * dialog.
     */
    private FullscreenHudContainerFragment fragment;

    /**
     * Three independent delays: mTimer drives the ETA swap, timer is the pending five-second blur
     * countdown, and task is the last BlurTask started from it.
     */
    private Timer mTimer;
    private Subscription timer;
    private BlurTask task;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setRetainInstance(true) the fragment survives activity recreation, so fields built
        // on the first create are kept and setup is skipped while the activity restarts.
        if (isRestarting()) {
            return;
        }
        setRetainInstance(true);

        mHudController = new FullscreenHudController(getActivity());
        // The stored speed-limit alert mode must reach the controller before updateAll so the
        // first speed-limit decision uses it.
        mHudController.setSpeedLimitAlertMode(PreferencesUtils.getInt(PreferencesUtils.createSharedPreferences(getActivity().getApplicationContext()), SettingsKeys.SpeedLimitAlertMode));
        mHudController.updateAll();

        // Requires the host to be a FullScreenHudActivity; the cast fails on any other activity.
        mRotationModeController = ((FullScreenHudActivity) getActivity()).getFullscreenRotationModeController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isRestarting()) {
            // An empty placeholder view is returned so nothing is inflated or wired while
            // restarting.
            return new View(getActivity());
        }

        View root = inflater.inflate(R.layout.fragment_fullscreen_basic, container, false);
        fragment = this;

        mPager = (ClickableViewPager) root.findViewById(R.id.fullscreen_hud_view_pager);
        mPager.setOnViewPagerClickListener(new ClickableViewPager.OnClickListener() {
            @Override
            public void onViewPagerClick(ViewPager viewPager) {
                // Each tap builds a new dialog; passing this fragment as listener routes its
                // buttons to onRotationButtonClicked and onRotationCancelButtonClicked.
                mRotationDialog = new FullscreenRotationDialog();
                mRotationDialog.showDialog(getActivity());
                mRotationDialog.setOnFullscreenRotationDialogButtonClickedListener(fragment);
            }
        });

        // A retained instance still holds the previous adapter, so its fragment list is handed to
        // the new adapter to reuse the existing pages instead of creating fresh ones.
        if (adapter != null) {
            adapter = new FullscreenHudTabPagerAdapter(getFragmentManager(), generateTypes(), adapter.getFragmentsList());
        } else {
            adapter = new FullscreenHudTabPagerAdapter(getFragmentManager(), generateTypes());
        }

        mPager.setAdapter(adapter);
        // The handler reports settled positions through onItemChanged, which ignores -1.
        CircularViewPagerHandler handler = new CircularViewPagerHandler(mPager);
        handler.setOnItemChangedListener(this);
        mPager.addOnPageChangeListener(handler);
        mPager.setCurrentItem(1);

        CustomCirclePageIndicator circlePageIndicator = (CustomCirclePageIndicator) root.findViewById(R.id.pagerIndicator);
        initCircleIndicator(circlePageIndicator);

        circlePageIndicator.setViewPager(mPager);
        // Arms the blur countdown for position 0 as soon as the view is built, before any page
        // change is reported.
        callTimer(0);
        return root;
    }

    private ArrayList<FragmentType> generateTypes() {
        ArrayList<FragmentType> types = new ArrayList<>(COUNT_OF_TABS);
        types.add(FragmentType.SIMPLE_DIRECTION);
        types.add(FragmentType.SIMPLE_SPEED);
        types.add(FragmentType.CLASSIC_SPEEDOMETER);
        types.add(FragmentType.MODERN_RED);
        types.add(FragmentType.MODERN_BLUE);
        COUNT_OF_TABS = types.size();
        return types;
    }

    private void initCircleIndicator(CustomCirclePageIndicator circlePageIndicator) {
        circlePageIndicator.setRadius(getResources().getDimension(R.dimen.fullscreen_hud_indicator_radius));
        circlePageIndicator.setPageColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.gray_dark));
        circlePageIndicator.setFillColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.gray_light));
        circlePageIndicator.setStrokeWidth(0.0f);
        circlePageIndicator.setCentered(true);
        circlePageIndicator.setSnap(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRestarting()) {
            return;
        }
        // Registers the shared controller with all three event sources; onPause removes exactly
        // these three.
        getValsarenControl().addHudEventsListener(mHudController);
        getValsarenControl().addTrafficJamOnRouteEventListener(mHudController);
        getValsarenControl().addNotificationManagerEventListener(mHudController);
        // Restarts the ETA swap cycle, which onPause stopped.
        makeTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isRestarting()) {
            return;
        }
        // The add calls in onResume register mHudController, so the same controller is removed
        // here.
        getValsarenControl().removeHudEventsListener(mHudController);
        getValsarenControl().removeTrafficJamOnRouteEventListener(mHudController);
        getValsarenControl().removeNotificationManagerEventListener(mHudController);

        // Stops the ETA swap so no toggle fires while the fragment is paused.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Cancels any pending swap first, so at most one is ever scheduled. With a route, a single
     * SwapTimerTask fires after 8 s and calls onSwapUpdate, which toggles showETA and calls back
     * here, giving an endless eight-second alternation; without a route, ETA is forced visible and
     * nothing is scheduled.
     */
    public void makeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (getHudData().getHasRoute()) {
            mTimer = new Timer();
            mTimer.schedule(new SwapTimerTask(), 8 * DateUtils.SECOND_IN_MILLIS);
        } else {
            getHudData().setShowETA(true);
        }
    }

    /**
     * The controller's single data instance; writes here are seen by every bound page.
     */
    public FullscreenHudData getHudData() {
        return mHudController.getHudData();
    }

    @Override
    public void onItemChanged(int position) {
        // Any pending countdown and running blur are dropped first, so a blur meant for the
        // previous page is not applied late; a cancelled AsyncTask skips onPostExecute.
        if (timer != null) {
            timer.unsubscribe();
        }
        if (task != null) {
            task.cancel(false);
        }
        // -1 means no page to handle, so only the cancellation above takes effect.
        if (position == -1) {
            return;
        }


        // Blur is cleared from the new page and both neighbours before deciding whether to blur it
        // again.
        changeNeighbors(position);

        FullscreenHudBaseFragment fragment = (FullscreenHudBaseFragment) adapter.getFragmentByPos(position);
        if (fragment == null) {
            return;
        }

        //animate a not bought fragment at position 2, 3 or 4 when no route is selected
        if (!getHudData().getHasRoute() && !fragment.isBought() && (position == 2 || position == 3 || position == 4)) {
            fragment.animate();
        }

        // Only pages that are not bought get the delayed blur; bought pages stay clear.
        if (!fragment.isBought()) {
            callTimer(position);
        }
    }

    /**
     * Resets the page at position and both neighbours, wrapping at the ends; with five tabs,
     * position 0 resets 0, 1 and 4, position 4 resets 4, 3 and 0, and position 2 resets 2, 1 and
     * 3.
     */
    private void changeNeighbors(int position) {
        int count_tabs = adapter.getRealCount();
        //reset the current page and its left and right neighbours, wrapping around at the ends
        changeNeighbor(adapter.getFragmentByPos(position));
        if (position == 0) {
            changeNeighbor(adapter.getFragmentByPos(position + 1));
            changeNeighbor(adapter.getFragmentByPos(count_tabs - 1));
        } else if (position == count_tabs - 1) {
            changeNeighbor(adapter.getFragmentByPos(position - 1));
            changeNeighbor(adapter.getFragmentByPos(0));
        } else {
            changeNeighbor(adapter.getFragmentByPos(position - 1));
            changeNeighbor(adapter.getFragmentByPos(position + 1));
        }
    }

    /**
     * Pages the adapter has not created yet come back null and are skipped.
     */
    private void changeNeighbor(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        ((FullscreenHudBaseFragment) fragment).clearBlur();
        ((FullscreenHudBaseFragment) fragment).changeComponentsVisibility(View.VISIBLE);
        setDefault(fragment);
    }

    private void setDefault(Fragment fragment) {
        // Page defaults are restored only when there is no route or the speed is 0.
        if (!getHudData().getHasRoute() || getHudData().getSpeedInKm() == 0) {
            ((FullscreenHudBaseFragment) fragment).setDefault();
        }
    }

    /**
     * Each call restarts the five-second delay for pos. The subscription is observed on the main
     * thread because AsyncTask.execute must be called there and onPreExecute, which runs on the
     * calling thread, reads the page's view.
     */
    private void callTimer(final int pos) {
        if (timer != null) {
            timer.unsubscribe();
        }

        if (task != null) {
            task.cancel(false);
        }

        timer = Observable.timer(DateUtils.SECOND_IN_MILLIS * 5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        task = new BlurTask(pos);
                        task.execute();
                    }
                });
    }

    //start savescreen/blur AsyncTasks
    private class BlurTask extends AsyncTask<Void, Void, BlurDrawable> {
        private int position;
        /**
         * Filled on the UI thread in onPreExecute and only read in doInBackground.
         */
        private Bitmap screenshot;

        public BlurTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // first we have to take screenshot, on the UI thread that owns the view
            screenshot = takeScreenshot(position);
        }

        @Override
        protected BlurDrawable doInBackground(Void... params) {
            Bitmap bitmap = screenshot;

            // A failed screenshot yields a null drawable, which onPostExecute still passes to
            // setBlur.
            return bitmap != null ? new BlurDrawable(bitmap, COMPRESS_BITMAP, COMPRESS_BITMAP) : null;
        }

        @Override
        protected void onPostExecute(final BlurDrawable blurDrawable) {
            super.onPostExecute(blurDrawable);
            // The page is looked up again by position and its bought state is rechecked, because
            // the page may have been bought while the blur was being computed.
            FullscreenHudBaseFragment fragment = ((FullscreenHudBaseFragment) adapter.getFragmentByPos(position));
            if (fragment != null && !fragment.isBought()) {
                fragment.setBlur(blurDrawable);
            }
        }
    }

    /**
     * Renders the page through its drawing cache, scales it down by COMPRESS_BITMAP, then applies
     * the HUD rotation. Any exception, including a null fragment at that position, returns null.
     */
    private Bitmap takeScreenshot(final int position) {
        Bitmap bitmap = null;
        try {
            View view = adapter.getFragmentByPos(position).getView();
            if (view == null) {
                return null;
            }
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            Matrix matrix = new Matrix();
            // Rotation is 0 or 180 here. For 180, rotating maps (x, y) to (-x, -y) and the
            // following x-scale of -1 turns that into (x, -y), so the net effect is a vertical
            // flip; for 0 the matrix is the identity.
            matrix.postRotate(getHudData().getRotation());
            matrix.postScale(getHudData().getRotation() == 0 ? 1 : -1, 1);
            // Example: a 1080×600 view with divisor 4 gives a 270×150 scaled bitmap.
            Bitmap scaled = Bitmap.createScaledBitmap(view.getDrawingCache(), view.getMeasuredWidth() / COMPRESS_BITMAP, view.getMeasuredHeight() / COMPRESS_BITMAP, true);
            bitmap = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
            // The cache is disabled only after the bitmap has been copied out of it.
            view.setDrawingCacheEnabled(false);

        } catch (Exception e) {
        }
        return bitmap;
    }

    private class SwapTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the toggle is posted to the UI thread,
            // where the bound views are updated.
            runOnUiThread(new Runnable() {
                public void run() {
                    onSwapUpdate();
                }
            });
        }
    }

    /**
     * The toggle comes before makeTimer, which checks the route again; if the route is gone,
     * showETA is forced back to true.
     */
    private void onSwapUpdate() {
        getHudData().setShowETA(!getHudData().getShowETA());
        makeTimer();
    }


    /***** Class implements FullscreenRotationDialog.OnFullscreenRotationDialogButtonClicked listener *****/

    @Override
    public void onRotationCancelButtonClicked() {
        // Cancel closes the whole host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRotationButtonClicked() {
        // This covers the case where onCreate returned early on restart and never fetched the
        // controller.
        if (mRotationModeController == null) {
            mRotationModeController = ((FullScreenHudActivity) getActivity()).getFullscreenRotationModeController();
        }
        // The new rotation is chosen from the state before swapRotate flips it: not rotated gives
        // 180, rotated gives 0.
        int rotation = mRotationModeController.isRotated() ? 0 : 180;
        getHudData().setRotation(rotation);
        mRotationModeController.swapRotate();
        rotatePage(rotation);
    }

    /**
     * Only the page at the pager's current item is told to rotate.
     */
    private void rotatePage(int rotation) {
        ((FullscreenHudBaseFragment) adapter.getFragmentByPos(mPager.getCurrentItem())).rotate();
    }


    protected boolean isRestarting() {
        return LifecycleUtils.isRestarting(getActivity());
    }
}
