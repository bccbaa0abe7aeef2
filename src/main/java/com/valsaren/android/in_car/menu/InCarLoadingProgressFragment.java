/*
 * Shows a progress screen while a nearby search for one POI type starts, and lets the user cancel
 * it. newInstance hands over the finder and type, onResume schedules the start one second later
 * through a SearchHandler, and onPause or the cancel button removes that pending start. When it
 * runs, the task either closes the screen, if it has no finder, or starts the finder and keeps the
 * callback it returns. Results do not come back here; the finder reports them to its own listener.
 */
package com.valsaren.android.in_car.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinderCallback;

import java.lang.ref.WeakReference;

public class InCarLoadingProgressFragment extends InCarBaseMenuFragment {

    public static boolean shouldSearch = false;

    public static final String TAG = InCarLoadingProgressFragment.class.getSimpleName();

    private PoiFinderCallback mCallback;

    private PoiFinder mPoiFinder;

    private PoiNearbyType mPoiType;

    private Runnable mRunnable;

    private SearchHandler mHandler;

    /**
     * The finder and type are written straight into fields, not into an arguments Bundle. If the
     * system recreates the fragment through its empty constructor, both stay null, and the delayed
     * task's null check then closes the screen.
     */
    public static final InCarLoadingProgressFragment newInstance(PoiFinder poiFinder, PoiNearbyType type) {
        InCarLoadingProgressFragment fragment = new InCarLoadingProgressFragment();
        fragment.mPoiType = type;
        fragment.mPoiFinder = poiFinder;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_main_menu_search_progress;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.EMPTY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending start before closing keeps the search from starting after
                // the user has cancelled.
                mHandler.removeCallbacks(getRunnable());
                closeCurrentFragment();
            }
        });

        return view;
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts the same runnable again; onPause removes any pending start first.
        getSearchHandler().postDelayed(getRunnable(), 1000);
    }

    @Override
    public void onPause() {
        getSearchHandler().removeCallbacks(getRunnable());
        super.onPause();
    }

    /**
     * Created lazily on the first onResume or onPause. The no-argument Handler constructor binds
     * it to the calling thread's Looper, which is the main thread during lifecycle callbacks.
     */
    private SearchHandler getSearchHandler(){
        if(mHandler == null){
            mHandler = new SearchHandler(this);
        }

        return mHandler;
    }

    /**
     * The task is built once and reused, because removeCallbacks matches the exact Runnable
     * instance that was posted. Building a new one on each call would leave the earlier post in
     * the queue.
     */
    public Runnable getRunnable(){
        if(mRunnable == null){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mPoiFinder == null) {
                        closeCurrentFragment();
                        return;
                    }
                    mCallback = mPoiFinder.start(mPoiType);
                }
            };
        }
        return mRunnable;
    }

    private static class SearchHandler extends Handler{

        /**
         * Holds the fragment only through a WeakReference. handleMessage runs a message's callback
         * only while that reference still resolves.
         */
        private final WeakReference<InCarLoadingProgressFragment> mProgress;

        public SearchHandler(InCarLoadingProgressFragment progress){
            mProgress = new WeakReference<>(progress);
        }

        @Override
        public void handleMessage(Message msg) {
            final InCarLoadingProgressFragment progress = mProgress.get();
            if (progress != null) {
                msg.getCallback().run();
            }
        }
    }
}
