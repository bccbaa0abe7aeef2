package com.valsaren.android.regular.hud.dialogs;

import android.app.Activity;
import android.graphics.Point;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.SimpleContent;

/**
 * Bottom sheet shown after a long tap on the map in the regular HUD: the place that was tapped,
 * a button for everything known at that point of the screen and one to keep the place as a
 * favourite.
 */
public class RegularHudDialog extends BottomSheetDialog implements ContentHolder {

    public static final String TAG = RegularHudDialog.class.getSimpleName();

    public interface RegularHudDialogClickListener {
        void onMoreInfoClick(Point point);

        void onAddFavouriteClick(PoiItem poiItem, Point point);

        /**
         * The sheet was closed; setToSnapped tells that the map goes back to following the
         * position.
         */
        void onDestroyDialog(PoiItem poiItem, Boolean setToSnapped);
    }

    private final ContentManager.Content content = new SimpleContent(TAG);
    private final PoiItem poiItem;
    private final Point point;
    private RegularHudDialogClickListener listener;

    private RegularHudDialog(Activity activity, PoiItem poiItem, Point point) {
        super(activity);
        this.poiItem = poiItem;
        this.point = point;
        // Favourite places removes a place that is kept already (onAddFavouriteClick branches on
        // the flag), so the flag comes from the stored favourites, as the details panel's does.
        if (poiItem != null) {
            poiItem.favourite = FavouritesHelper.isFavourites(poiItem, null);
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setTextSize(18);
        title.setText(poiItem != null ? poiItem.name : "");
        layout.addView(title);

        Button moreInfo = new Button(activity);
        moreInfo.setText(R.string.GeoItemsOnMapSections_VenueInfo);
        moreInfo.setGravity(Gravity.CENTER);
        moreInfo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreInfoClick(this.point);
            }
            dismiss();
        });
        layout.addView(moreInfo);

        Button addFavourite = new Button(activity);
        addFavourite.setText(R.string.MainMenu_FavouritePlaces);
        addFavourite.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddFavouriteClick(this.poiItem, this.point);
            }
            dismiss();
        });
        layout.addView(addFavourite);
        setContentView(layout);

        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDestroyDialog(this.poiItem, true);
            }
        });
    }

    /**
     * @param alreadyHasRoute whether the route has waypoints
     * @param isRouteCreated  whether a route exists
     */
    public static RegularHudDialog newInstance(Activity activity, PoiItem poiItem, boolean alreadyHasRoute, Point point,
                                               boolean isRouteCreated) {
        return new RegularHudDialog(activity, poiItem, point);
    }

    public void setMoreInfoListener(RegularHudDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }
}
