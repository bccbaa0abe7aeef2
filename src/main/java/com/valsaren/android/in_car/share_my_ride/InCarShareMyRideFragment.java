/*
 * Starts, shows and stops Share My Ride tracking for the current route. A subscription to the
 * controller's isStarted stream refreshes the buttons on each value. The share button either
 * starts tracking with the route's end points and ETA, or, once tracking is running, opens a share
 * chooser; the cancel button stops tracking and closes the screen. mainLayout switches between a
 * progress child and an info child while a request is pending. The subscriptions live in a
 * CompositeSubscription that is created in onCreateView and emptied in onDestroyView.
 */
package com.valsaren.android.in_car.share_my_ride;

import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.base.share_my_ride.TrackingData;
import com.valsaren.android.databinding.FragmentInCarShareMyRideBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InCarShareMyRideFragment extends InCarBaseMenuFragment implements View.OnClickListener, ActionBarMainMenu
        .OnActionBarMicroInfoClickedListener {

    public static final String TAG = InCarShareMyRideFragment.class.getSimpleName();
    /**
     * Child indices in mainLayout: 0 is the progress view, 1 is the info view.
     */
    private static final int PROGRESS_LAYOUT_INDEX = 0;
    private static final int INFO_LAYOUT_INDEX = 1;
    private CompositeSubscription mSubscriptions;
    private FragmentInCarShareMyRideBinding mBinding;
    /**
     * Supplies the ETA sent with startTracking and the ETA text in the sharing message; it comes
     * from newInstance or from the HUD fragment.
     */
    private HudData mHudData;

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created for each view, because onDestroyView sets it to null.
        mSubscriptions = new CompositeSubscription();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_in_car_share_my_ride, container, false);
        View view = mBinding.getRoot();
        mBinding.setHudData(mHudData);

        mBinding.shareButton.setOnClickListener(this);
        mBinding.cancelButton.setOnClickListener(this);
        // A long press copies the link only while tracking runs; otherwise it returns false, so
        // the press is not consumed.
        mBinding.shareButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ShareMyRideController.getInstance().isStarted()) {
                    copyToBuffer();
                    return true;
                }
                return false;
            }
        });

        // Each isStarted value refreshes the buttons and shows the info view; an error is logged
        // and the screen closes.
        Subscription subscription = ShareMyRideController.getInstance()
                .postIsStarted()
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LOG.E(ShareMyRideController.TAG, throwable.getMessage());
                        closeCurrentFragment();
                    }

                    @Override
                    public void onNext(Boolean isStarted) {
                        updateViewsState();
                        showLayout(INFO_LAYOUT_INDEX);
                    }
                });
        mSubscriptions.add(subscription);
        return view;
    }

    /**
     * Does nothing when the requested child is already displayed.
     */
    private void showLayout(int index) {
        if (index == mBinding.mainLayout.getDisplayedChild()) {
            return;
        }
        mBinding.mainLayout.setDisplayedChild(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen the system recreated did not come through newInstance; it shares the HUD's data.
        if (mHudData == null) {
            // Assumes the hud_fragment container holds a HudFragment.
            mHudData = ((HudFragment) getFragmentManager().findFragmentById(R.id.hud_fragment)).getHudController().getHudData();
        }
    }

    /**
     * No route gives an empty list; otherwise the route plan's coordinates are used.
     */
    private List<ValsarenControl.MapCoord> getEndPoints() {
        Route route = RoutingHelper.getInstance().getRoute();
        if (route == null) {
            return Collections.emptyList();
        }

        return route.plan().toList();
    }

    private long getArrivalTime() {
        return mHudData.getArrivalTimeValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActionBarController() != null) {
            getActionBarController().setTitle(getString(R.string.InCar_ShareMyRide_Title));
            getActionBarController().getActionBar().setOnMicroInfoClickedListener(this);
        }
    }


    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    /**
     * The route check runs only while resumed; with no route the screen closes. While tracking
     * runs, the button shows the mail subject, cancel is visible and the hint shows the link.
     * Otherwise the button offers to share the link and cancel is hidden.
     */
    public void updateViewsState() {
        if (isResumed() && !getValsarenControl().isRouteCreated()) {
            closeCurrentFragment();
            return;
        }

        if (ShareMyRideController.getInstance().isStarted()) {
            mBinding.shareButtonText.setText(getString(R.string.ShareMyRide_MailSubject_new, getString(R.string.app_label)));
            mBinding.cancelButton.setVisibility(View.VISIBLE);

            ViewUtils.setViewText(mBinding.shareButtonHint, ShareMyRideController.getInstance().generateUrl());

        } else {
            mBinding.shareButtonText.setText(R.string.ShareMyRide_ShareLink);
            mBinding.cancelButton.setVisibility(View.GONE);
        }
    }

    private void copyToBuffer() {
        ViewUtils.copyToBuffer(getActivity(), getString(R.string.ShareMyRide_ShareLink), ShareMyRideController.getInstance().generateUrl());
        Toast.makeText(getActivity(), R.string.InCar_ShareMyRide_CopiedToClipboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static InCarShareMyRideFragment newInstance(HudData hudData) {
        InCarShareMyRideFragment f = new InCarShareMyRideFragment();
        f.mHudData = hudData;
        return f;
    }

    @Override
    public void onClick(View v) {
        Subscriber<TrackingData> subscriber;
        switch (v.getId()) {
            case R.id.share_button:
                if (ShareMyRideController.getInstance().isStarted()) {
                    openShareDialog();
                } else {
                    // Starting: progress is shown, each emission refreshes the buttons, completion
                    // returns to the info view and opens the chooser, and an error shows a toast
                    // and returns to the info view.
                    final long arrivalTime = getArrivalTime();
                    showLayout(PROGRESS_LAYOUT_INDEX);
                    subscriber = new Subscriber<TrackingData>() {
                        @Override
                        public void onCompleted() {
                            showLayout(INFO_LAYOUT_INDEX);
                            openShareDialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LOG.E(ShareMyRideController.TAG, throwable.getMessage());
                            Toast.makeText(getActivity(), R.string.ShareMyRide_StartError, Toast.LENGTH_SHORT).show();
                            showLayout(INFO_LAYOUT_INDEX);
                        }

                        @Override
                        public void onNext(TrackingData trackingData) {
                            updateViewsState();
                        }
                    };
                    Subscription subscription = ShareMyRideController.getInstance()
                            .startTracking(getEndPoints(), arrivalTime)
                            .subscribe(subscriber);
                    mSubscriptions.add(subscription);
                }
                break;
            // Stopping: completion closes the screen; an error shows a toast and goes back to the
            // info view.
            case R.id.cancel_button:
                showLayout(PROGRESS_LAYOUT_INDEX);
                subscriber = new Subscriber<TrackingData>() {
                    @Override
                    public void onCompleted() {
                        closeCurrentFragment();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LOG.E(ShareMyRideController.TAG, throwable.getMessage());
                        Toast.makeText(getActivity(), R.string.ShareMyRide_StartError, Toast.LENGTH_SHORT).show();
                        showLayout(INFO_LAYOUT_INDEX);
                    }

                    @Override
                    public void onNext(TrackingData trackingData) {

                    }
                };
                Subscription subscription = ShareMyRideController.getInstance()
                        .stopTracking()
                        .subscribe(subscriber);
                mSubscriptions.add(subscription);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
        mSubscriptions = null;
    }

    /**
     * Only the first phone number is used, and an empty list does nothing. The intent is started
     * only if some app resolves the sms: URI.
     */
    public void shareViaSms(List<String> phones) {
        if (phones.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("sms:" + phones.get(0)));
        intent.putExtra("sms_body", getSharingMessage());
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    /**
     * A plain-text share chooser with the subject and the message. An extra entry labelled for SMS
     * sharing is added through EXTRA_INITIAL_INTENTS; it targets MainActivity with a custom
     * action.
     */
    private void openShareDialog() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ShareMyRide_MailSubject_new, getString(R.string.app_label)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getSharingMessage());
        shareIntent.setType("text/plain");

        Intent chooserIntent = Intent.createChooser(shareIntent, null);

        List<LabeledIntent> extraIntents = new ArrayList<>();

        final Intent intentViaSms = new Intent(getActivity(), MainActivity.class);
        intentViaSms.setAction("com.valsaren.action.SHARE_MY_RIDE_VIA_SMS");
        extraIntents.add(new LabeledIntent(intentViaSms, getActivity().getPackageName(), R.string.ShareMyRide_ShareViaSms, R.drawable.in_car_menu_item_contacts));

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new LabeledIntent[extraIntents.size()]));

        startActivity(chooserIntent);
    }

    /**
     * Formats the ETA text, the tracking link and the app label into the message.
     */
    private String getSharingMessage() {
        return getString(R.string.ShareMyRide_SharingMessageWithEta,
                mHudData.getArrivalTime(),
                ShareMyRideController.getInstance().generateUrl(),
                getString(R.string.app_label));
    }


    @Override
    public void onMicroInfoClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShareMyRideController.getInstance().generateUrl())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_share_my_ride;
    }
}
