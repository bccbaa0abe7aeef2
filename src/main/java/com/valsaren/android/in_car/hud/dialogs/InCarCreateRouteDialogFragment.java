/*
 * Shows a full-screen route dialog for the point held in a RouteDialogContent, offering to remake
 * the route or add the point as a waypoint. newInstance sets the content and the waypoint flag,
 * and onCreateView uses the flag to show either the single add-waypoint button or the
 * after-start/before-finish pair. Each action button passes content.getPoiItem() to the listener
 * from setListener and then dismisses. Every click, and also onDetach, notifies the detach
 * listener. The instance is retained across activity recreation, so the fields set by newInstance
 * outlive the view.
 */
package com.valsaren.android.in_car.hud.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.dialogs.CustomDialogFragment;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.dialogs.OnCreateRouteDialogListener;

public class InCarCreateRouteDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    public static final String TAG = InCarCreateRouteDialogFragment.class.getSimpleName();

    protected RouteDialogContent content;
    /**
     * True when the route already has waypoints. newInstance sets it once, and onCreateView reads
     * it to pick which add buttons are visible.
     */
    protected boolean isHaveWaypointsOnRoute = false;

    private OnCreateRouteDialogListener mOnCreateRouteDialogListener;
    private DetachDialogListener detachDialogListener;

    /**
     * Fields are assigned directly, not through an arguments bundle. content must be non-null
     * before an action button is clicked while a listener is set, because each notify method calls
     * content.getPoiItem().
     */
    public static InCarCreateRouteDialogFragment newInstance(RouteDialogContent content, boolean isHaveWaypointsOnRoute) {
        InCarCreateRouteDialogFragment createRouteDialog = new InCarCreateRouteDialogFragment();
        createRouteDialog.content = content;
        createRouteDialog.isHaveWaypointsOnRoute = isHaveWaypointsOnRoute;
        return createRouteDialog;
    }

    public InCarCreateRouteDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the content and flag from newInstance, when the
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View alertView = inflater.inflate(R.layout.dialog_calculating_choice, container, false);
         // The full-screen flag is applied to the host activity's window, not to the dialog
         // window.
         getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

         View remakeRouteButton = alertView.findViewById(R.id.remake_route);
         View addWaypointToRouteButton = alertView.findViewById(R.id.add_waypoint_to_route);
         View addWaypointAfterButton = alertView.findViewById(R.id.add_waypoint_after);
         View addWaypointBeforeButton = alertView.findViewById(R.id.add_waypoint_before);
         View closeButton = alertView.findViewById(R.id.close_button);

         remakeRouteButton.setOnClickListener(this);
         addWaypointToRouteButton.setOnClickListener(this);

         // The close button is optional in the layout. The other four buttons are used without a
         // null check, so the layout must contain them.
         if (closeButton != null) {
             closeButton.setOnClickListener(this);
         }

         addWaypointAfterButton.setOnClickListener(this);
         addWaypointBeforeButton.setOnClickListener(this);

         // With waypoints, add-to-route is GONE and the after/before buttons are VISIBLE; without
         // waypoints it is the reverse.
         if (isHaveWaypointsOnRoute){
             addWaypointToRouteButton.setVisibility(View.GONE);
             addWaypointAfterButton.setVisibility(View.VISIBLE);
             addWaypointBeforeButton.setVisibility(View.VISIBLE);
         } else {
             addWaypointToRouteButton.setVisibility(View.VISIBLE);
             addWaypointAfterButton.setVisibility(View.GONE);
             addWaypointBeforeButton.setVisibility(View.GONE);
         }

         return alertView;
    }

    @Override
    public void onDestroyView() {
        // For a retained dialog the dismiss message is cleared before the view is destroyed, so
        // tearing down the view during recreation does not dismiss the dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // An id not listed here neither notifies nor dismisses, but still reaches the detach
        // notification below.
        switch (view.getId()) {
            case R.id.remake_route:
                notifyRemakeRouteClick();
                dismiss();
                break;
            case R.id.add_waypoint_to_route:
                notifyOnAddWaypointToRouteClick();
                dismiss();
                break;
            case R.id.add_waypoint_after:
                notifyOnAddWaypointAfterStartClick();
                dismiss();
                break;
            case R.id.add_waypoint_before:
                notifyOnAddWaypointBeforeFinishClick();
                dismiss();
                break;
            case R.id.close_button:
                dismiss();
                break;
        }

        // Runs after every click, whichever id matched, in addition to the call made from
        // onDetach.
        notifyOnDetachDialog();
    }

    /**
     * The listener may be null or replaced at any time; each notify method checks for null before
     * calling it.
     */
    public void setListener(OnCreateRouteDialogListener onCreateRouteDialogListener) {
        mOnCreateRouteDialogListener = onCreateRouteDialogListener;
    }

    private void notifyRemakeRouteClick() {
        if (mOnCreateRouteDialogListener != null) {
            mOnCreateRouteDialogListener.onRemakeRouteClick(content.getPoiItem());
        }
    }

    private void notifyOnAddWaypointToRouteClick() {
        if (mOnCreateRouteDialogListener != null){
            mOnCreateRouteDialogListener.onAddWaypointToRouteClick(content.getPoiItem());
        }
    }

    private void notifyOnAddWaypointAfterStartClick() {
        if (mOnCreateRouteDialogListener != null){
            mOnCreateRouteDialogListener.onAddWaypointAfterStart(content.getPoiItem());
        }
    }

    private void notifyOnAddWaypointBeforeFinishClick() {
        if (mOnCreateRouteDialogListener != null) {
            mOnCreateRouteDialogListener.onAddWaypointBeforeFinish(content.getPoiItem());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the detach listener when the fragment leaves its activity, which also covers
        // closes that did not come from a click.
        notifyOnDetachDialog();
    }

    private void notifyOnDetachDialog() {
        if(detachDialogListener != null){
            detachDialogListener.onDetachDialog();
        }
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }

    @Override
    public ContentManager.Content getContent() {
        // Returns the content from newInstance; it is null when the fragment was built with the
        // no-arg constructor alone.
        return content;
    }
}
