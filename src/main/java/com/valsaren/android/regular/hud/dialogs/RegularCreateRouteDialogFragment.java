package com.valsaren.android.regular.hud.dialogs;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.dialogs.OnCreateRouteDialogListener;

/**
 * Bottom sheet of the regular HUD offering, for a chosen place while a route exists, to make a
 * new route to it or to add it as a waypoint (after the start or before the finish when the route
 * already has waypoints).
 */
public class RegularCreateRouteDialogFragment extends BottomSheetDialog implements ContentHolder, View.OnClickListener {

    private final RouteDialogContent content;
    private OnCreateRouteDialogListener listener;
    private DetachDialogListener detachDialogListener;

    private RegularCreateRouteDialogFragment(Activity activity, RouteDialogContent content, boolean hasWaypoints) {
        super(activity);
        this.content = content;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_calculating_choice, null);
        view.findViewById(R.id.remake_route).setOnClickListener(this);
        View addWaypoint = view.findViewById(R.id.add_waypoint_to_route);
        View addWaypointAfter = view.findViewById(R.id.add_waypoint_after);
        View addWaypointBefore = view.findViewById(R.id.add_waypoint_before);
        addWaypoint.setOnClickListener(this);
        addWaypointAfter.setOnClickListener(this);
        addWaypointBefore.setOnClickListener(this);
        View closeButton = view.findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        // With waypoints present, "add waypoint" becomes "after start" and "before finish".
        addWaypoint.setVisibility(hasWaypoints ? View.GONE : View.VISIBLE);
        addWaypointAfter.setVisibility(hasWaypoints ? View.VISIBLE : View.GONE);
        addWaypointBefore.setVisibility(hasWaypoints ? View.VISIBLE : View.GONE);
        setContentView(view);
        setOnDismissListener(dialog -> {
            if (detachDialogListener != null) {
                detachDialogListener.onDetachDialog();
            }
        });
    }

    public static RegularCreateRouteDialogFragment newInstance(Activity activity, RouteDialogContent content, boolean hasWaypoints) {
        return new RegularCreateRouteDialogFragment(activity, content, hasWaypoints);
    }

    public void setListener(OnCreateRouteDialogListener listener) {
        this.listener = listener;
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (listener != null) {
            if (id == R.id.remake_route) {
                listener.onRemakeRouteClick(content.getPoiItem());
            } else if (id == R.id.add_waypoint_to_route) {
                listener.onAddWaypointToRouteClick(content.getPoiItem());
            } else if (id == R.id.add_waypoint_after) {
                listener.onAddWaypointAfterStart(content.getPoiItem());
            } else if (id == R.id.add_waypoint_before) {
                listener.onAddWaypointBeforeFinish(content.getPoiItem());
            }
        }
        dismiss();
    }
}
