/*
 * Top navigation bar that shows time or distance to the destination from bound HudData. While the
 * bar is visible, the shared timer ticks every 5 seconds and flips HudData's show-time flag,
 * swapping the displayed value. Tapping the time text restarts that cycle and flips at once. The
 * cancel button needs two taps within 2 seconds: the first shows a toast and the second notifies
 * the cancel listener. Taps on the main layout go to the bar click listener.
 */
package com.valsaren.android.regular.hud.navigation_info.regular;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.databinding.ViewRegularTopNavigationBarBinding;

public class RegularTopNavigationBarView extends BindingBaseView<ViewRegularTopNavigationBarBinding>
        implements View.OnClickListener, RegularTopNavigationBarTimer.TimerRegularTopBarListener {

    /**
     * The provider's shared timer, fetched in onCreateView. onVisibilityChanged starts or stops
     * it.
     */
    private RegularTopNavigationBarTimer mTimer;
    public static final int TOP_BAR_MODE_DIRECTION = 0;
    public static final int TOP_BAR_MODE_CANCEL = 0;
    public static final int TOP_BAR_MODE_PROGRESS = 1;
    public static final int TOP_BAR_MODE_BETTER_ROUTE = 1;
    public static final int TOP_BAR_MODE_WORSE_ROUTE = 2;
    public static final int TOP_BAR_MODE_LABELS = 3;
    /**
     * Used to build the 2-second window for the cancel double tap, which is measured with
     * System.nanoTime.
     */
    public static final long NANO_SECONDS_IN_SECOND = 1000000000L;

    /**
     * Kept so onTimerChanged can flip the show-time flag. setHudData must therefore run before the
     * first tick or text tap.
     */
    private HudData mHudData;

    private OnRegularTobBarClickListener mOnRegularTobBarClickListener;
    private OnTopBarCancelRouteClickListener mOnTopBarCancelRouteClickListener;

    public RegularTopNavigationBarView(Context context) {
        super(context);
    }

    public RegularTopNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTopNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RegularTopNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_regular_top_navigation_bar;
    }

    @Override
    public void onCreateView(View view) {
        ViewGroup mainLayout = view.findViewById(R.id.main_layout);
        final RegularTopTextView timeToArriveTv = getBinding().regularTopNavigationTimeToArriveTw;

        mainLayout.setOnClickListener(this);

        mTimer = RegularTopNavigationBarTimerProvider.getInstance();

        timeToArriveTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting means the next automatic flip comes a full 5 seconds after the tap,
                // while onTimerChanged flips the display right away.
                mTimer.start();
                onTimerChanged();
            }
        });

        getBinding().regularTopCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen height is read only to place the toast a quarter of the screen above
                // center.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;

                long currentTime = System.nanoTime();
                // nanoTime differences are unaffected by wall-clock changes. For taps at t and
                // t+1.5 s, diff is 1.5e9 ns, which is below 2e9, so the second tap cancels. A tap
                // at t+3 s shows the toast again.
                long diff = currentTime - mLastClickedTime;

                if (diff > 2 * NANO_SECONDS_IN_SECOND) {
                    int msgId = R.string.Hud_TapAgainToClearTheRoute;

                    Route route = RoutingHelper.getInstance().getRoute();
                    // With no route, the method returns before mLastClickedTime is updated, so the
                    // next tap is treated as a first tap again.
                    if (route == null) return;
                    // A plan with more than one entry selects the remove-waypoint message instead
                    // of clear-route.
                    if (route.plan().toList().size() > 1) {
                        msgId = R.string.Hud_TapAgainToRemoveWaypoint;
                    }

                    Toast toast = Toast.makeText(getContext(), msgId, Toast.LENGTH_LONG);
                    // On a 1920-pixel-high screen, the offset is -480, placing the toast 480 px
                    // above the center.
                    toast.setGravity(Gravity.CENTER, 0, -height / 4);
                    toast.show();
                } else {
                    notifyOnTopBarCancelRouteClick();
                }

                // The time is also updated after a cancel, so a further tap within 2 s fires the
                // cancel listener again.
                mLastClickedTime = currentTime;
            }
        });
    }

    /**
     * nanoTime of the last handled cancel tap, 0 until the first one.
     */
    private long mLastClickedTime;

    public void setHudData(HudData hudData) {
        mHudData = hudData;
        getBinding().setHudData(hudData);
    }

    @Override
    public void onClick(View v) {
        Log.d("TopBar", "id - " + v.getId());
        notifyClick();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visible starts the timer and registers this view as its listener. INVISIBLE or GONE
        // stops the timer and clears the listener, so a hidden bar receives no ticks.
        if (visibility == VISIBLE) {
            mTimer.start();
            mTimer.setOnTimerChangedListener(this);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            if (mTimer != null) {
                mTimer.stop();
                mTimer.setOnTimerChangedListener(null);
            }
        }
    }

    @Override
    public void onTimerChanged() {
        // Flips between time and distance by toggling the flag stored in HudData rather than in
        // this view.
        mHudData.setShowTime(!mHudData.getShowTime());
    }


    public void setOnNavigationImageClickListener(OnRegularTobBarClickListener onRegularTobBarClickListener) {
        this.mOnRegularTobBarClickListener = onRegularTobBarClickListener;
    }

    public void notifyClick() {
        // Without a registered listener, a tap on the main layout is only logged.
        if (mOnRegularTobBarClickListener != null) {
            mOnRegularTobBarClickListener.onRegularTopBarClick();
        }
    }


    public interface OnNavigationImageClicklListener {
        void onNavigationImageClick();
    }

    /**
     * After clearing, a confirming second tap on the cancel button has no effect.
     */
    public void removeOnTOpBarCancelRouteClickListener() {
        mOnTopBarCancelRouteClickListener = null;
    }

    public void setOnTopBarCancelRouteClickListener(OnTopBarCancelRouteClickListener onTopBarCancelRouteClickListener) {
        this.mOnTopBarCancelRouteClickListener = onTopBarCancelRouteClickListener;
    }

    public void notifyOnTopBarCancelRouteClick() {
        if (mOnTopBarCancelRouteClickListener != null) mOnTopBarCancelRouteClickListener.onCancelRouteClicked();
    }

    public interface OnTopBarCancelRouteClickListener {
        void onCancelRouteClicked();
    }

    public interface OnRegularTobBarClickListener {
        void onRegularTopBarClick();
    }
}
