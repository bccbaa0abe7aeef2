package com.valsaren.android.regular.hud.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.dialogs.OnCreateRouteDialogListener;

/**
 * Bottom sheet shown after a long tap on the map: routes to the tapped place, adds it to the
 * current route, starts the route from it, saves it as a favourite or opens its full info.
 */
public class RegularHudDialog extends BottomSheetDialog implements ContentHolder, DialogInterface.OnDismissListener {

    private PoiItem poiItem;
    private Point point;
    private boolean alreadyHasRoute;
    private boolean isRouteCreated;
    private RegularHudDialogClickListener listener;
    /**
     * Stays true unless an action hands the place on to another panel, which keeps its balloon.
     */
    private boolean removeBalloon = true;

    public RegularHudDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * @param alreadyHasRoute the current route has waypoints
     * @param point           the tapped screen position
     * @param isRouteCreated  a route exists
     */
    public static RegularHudDialog newInstance(Activity activity, PoiItem poiItem, boolean alreadyHasRoute, Point point, boolean isRouteCreated) {
        RegularHudDialog dialog = new RegularHudDialog(activity);
        dialog.poiItem = poiItem;
        dialog.point = point;
        dialog.alreadyHasRoute = alreadyHasRoute;
        dialog.isRouteCreated = isRouteCreated;
        dialog.setContentView(dialog.createView());
        dialog.setOnDismissListener(dialog);
        return dialog;
    }

    public void setMoreInfoListener(RegularHudDialogClickListener listener) {
        this.listener = listener;
    }

    private View createView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
        title.setPadding(padding, padding, padding, padding);
        title.setText(!TextUtils.isEmpty(poiItem.name) ? poiItem.name : poiItem.displayedAddress);
        root.addView(title);

        addAction(root, R.string.InCar_MainMenu_NavigateTo, () -> listener.onRemakeRouteClick(poiItem));
        if (isRouteCreated) {
            // With waypoints on the route the place goes in before the destination, otherwise it
            // becomes the route's first waypoint.
            addAction(root, R.string.RouteHereDialog_AddWaypoint, () -> {
                if (alreadyHasRoute) {
                    listener.onAddWaypointBeforeFinish(poiItem);
                } else {
                    listener.onAddWaypointToRouteClick(poiItem);
                }
            });
        }
        addAction(root, R.string.GeoItemsOnMap_RouteFromHere, () -> listener.onRouteFromHereClick(poiItem));
        addAction(root, poiItem.favourite ? R.string.LongTap_RemoveFromFavourites : R.string.LongTap_AddToFavourites, () -> {
            removeBalloon = false;
            listener.onAddFavouriteClick(poiItem, point);
        });
        addAction(root, R.string.GeoItemsOnMapSections_VenueInfo, () -> {
            removeBalloon = false;
            listener.onMoreInfoClick(point);
        });
        return root;
    }

    private void addAction(LinearLayout root, int textRes, Runnable action) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            // The sheet is closed first, so the action may open another panel over the map.
            dismiss();
            if (listener != null) {
                action.run();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDestroyDialog(poiItem, removeBalloon);
        }
    }

    /**
     * The sheet is opened directly by the HUD, not through the content manager, so it holds no
     * content.
     */
    @Override
    public ContentManager.Content getContent() {
        return null;
    }

    /**
     * What the HUD does for the actions of the sheet.
     */
    public interface RegularHudDialogClickListener extends OnCreateRouteDialogListener {
        void onRouteFromHereClick(PoiItem poiItem);

        void onAddFavouriteClick(PoiItem poiItem, Point point);

        void onMoreInfoClick(Point point);

        /**
         * @param setToSnapped true when the place's balloon should go with the sheet
         */
        void onDestroyDialog(PoiItem poiItem, Boolean setToSnapped);
    }
}
