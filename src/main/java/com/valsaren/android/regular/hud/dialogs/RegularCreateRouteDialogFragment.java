package com.valsaren.android.regular.hud.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.dialogs.OnCreateRouteDialogListener;

/**
 * Bottom sheet asked when a place is chosen while a route exists: a new route to the place, or the
 * place added as a waypoint (after the start or before the destination when the route already has
 * waypoints).
 */
public class RegularCreateRouteDialogFragment extends BottomSheetDialog implements View.OnClickListener, DialogInterface.OnDismissListener, ContentHolder {

    private RouteDialogContent content;
    private OnCreateRouteDialogListener mOnCreateRouteDialogListener;
    private DetachDialogListener detachDialogListener;

    public RegularCreateRouteDialogFragment(@NonNull Activity activity) {
        super(activity);
    }

    public static RegularCreateRouteDialogFragment newInstance(Activity activity, RouteDialogContent content, boolean isHaveWaypointsOnRoute) {
        RegularCreateRouteDialogFragment dialog = new RegularCreateRouteDialogFragment(activity);
        dialog.content = content;

        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_calculating_choice, null);
        view.findViewById(R.id.remake_route).setOnClickListener(dialog);
        view.findViewById(R.id.close_button).setOnClickListener(dialog);
        View addWaypointToRouteButton = view.findViewById(R.id.add_waypoint_to_route);
        View addWaypointAfterButton = view.findViewById(R.id.add_waypoint_after);
        View addWaypointBeforeButton = view.findViewById(R.id.add_waypoint_before);
        addWaypointToRouteButton.setOnClickListener(dialog);
        addWaypointAfterButton.setOnClickListener(dialog);
        addWaypointBeforeButton.setOnClickListener(dialog);

        addWaypointToRouteButton.setVisibility(isHaveWaypointsOnRoute ? View.GONE : View.VISIBLE);
        addWaypointAfterButton.setVisibility(isHaveWaypointsOnRoute ? View.VISIBLE : View.GONE);
        addWaypointBeforeButton.setVisibility(isHaveWaypointsOnRoute ? View.VISIBLE : View.GONE);

        dialog.setContentView(view);
        dialog.setOnDismissListener(dialog);
        return dialog;
    }

    public void setListener(OnCreateRouteDialogListener onCreateRouteDialogListener) {
        mOnCreateRouteDialogListener = onCreateRouteDialogListener;
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnCreateRouteDialogListener != null) {
            switch (view.getId()) {
                case R.id.remake_route:
                    mOnCreateRouteDialogListener.onRemakeRouteClick(content.getPoiItem());
                    break;
                case R.id.add_waypoint_to_route:
                    mOnCreateRouteDialogListener.onAddWaypointToRouteClick(content.getPoiItem());
                    break;
                case R.id.add_waypoint_after:
                    mOnCreateRouteDialogListener.onAddWaypointAfterStart(content.getPoiItem());
                    break;
                case R.id.add_waypoint_before:
                    mOnCreateRouteDialogListener.onAddWaypointBeforeFinish(content.getPoiItem());
                    break;
            }
        }
        dismiss();
    }

    /**
     * However the sheet closes, the HUD is told so it marks the content hidden.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }
}
