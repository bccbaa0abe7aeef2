package com.valsaren.android.regular.share_my_ride;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.base.share_my_ride.TrackingData;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;

import evtavo.ValsarenControl;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Share my ride in the regular UI: starts sharing the current route (until it ends or the
 * arrival time), shares the link and stops sharing.
 */
public class ShareMyRideFragment extends Fragment {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TextView statusView;
    private Button shareButton;
    private Button stopButton;
    private long arrivalTime;

    public static ShareMyRideFragment newInstance() {
        return new ShareMyRideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.MainMenu_ShareMyRide);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        statusView = new TextView(getActivity());
        root.addView(statusView);
        shareButton = new Button(getActivity());
        shareButton.setText(R.string.ShareMyRide_ShareLink);
        shareButton.setOnClickListener(v -> onShareClicked());
        root.addView(shareButton);
        stopButton = new Button(getActivity());
        stopButton.setText(R.string.Button_Cancel);
        stopButton.setOnClickListener(v -> onStopClicked());
        root.addView(stopButton);

        ShareMyRideController controller = ShareMyRideController.getInstance();
        if (controller != null) {
            subscriptions.add(controller.postIsStarted().subscribe(started -> updateViews()));
        }
        updateViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    private void updateViews() {
        ShareMyRideController controller = ShareMyRideController.getInstance();
        boolean started = controller != null && controller.isStarted();
        statusView.setText(started ? controller.generateUrl() : "");
        stopButton.setVisibility(started ? View.VISIBLE : View.GONE);
    }

    private void onShareClicked() {
        ShareMyRideController controller = ShareMyRideController.getInstance();
        if (controller == null) {
            return;
        }
        Route route = RoutingHelper.getInstance().getRoute();
        arrivalTime = System.currentTimeMillis() + (route != null ? getRemainingMillis() : 0);
        if (controller.isStarted()) {
            openShareDialog();
            return;
        }
        shareButton.setEnabled(false);
        subscriptions.add(controller.startTracking(route != null ? route.plan().toList()
                : Collections.emptyList(), arrivalTime)
                .subscribe(new Subscriber<TrackingData>() {
                    @Override
                    public void onCompleted() {
                        shareButton.setEnabled(true);
                        openShareDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LOG.E(ShareMyRideController.TAG, String.valueOf(throwable.getMessage()));
                        shareButton.setEnabled(true);
                        Toast.makeText(getActivity(), R.string.ShareMyRide_StartError, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TrackingData trackingData) {
                        updateViews();
                    }
                }));
    }

    /**
     * Time left to the destination of the route being driven.
     */
    private long getRemainingMillis() {
        ValsarenControl valsarenControl = EvtaVo.getInstance().getValsarenControl();
        return valsarenControl.getNavigationInfo().getTimeToDestinationInSeconds() * 1000L;
    }

    private void onStopClicked() {
        ShareMyRideController controller = ShareMyRideController.getInstance();
        if (controller == null) {
            return;
        }
        subscriptions.add(controller.stopTracking()
                .subscribe(new Subscriber<TrackingData>() {
                    @Override
                    public void onCompleted() {
                        if (getActivity() instanceof ShareMyRideActivity) {
                            ((ShareMyRideActivity) getActivity()).requestFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LOG.E(ShareMyRideController.TAG, String.valueOf(throwable.getMessage()));
                        Toast.makeText(getActivity(), R.string.ShareMyRide_StartError, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TrackingData trackingData) {
                    }
                }));
    }

    private void openShareDialog() {
        ShareMyRideController controller = ShareMyRideController.getInstance();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ShareMyRide_MailSubject_new, getString(R.string.app_label)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.ShareMyRide_SharingMessageWithEta,
                DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(arrivalTime)),
                controller.generateUrl(),
                getString(R.string.app_label)));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
    }
}
