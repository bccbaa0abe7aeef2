/*
 * A page of POI options with a location row plus set-my-position-here and route-from-here rows.
 * setLocation stores a MapCoord and calls notifyDataChanged, after which onDataChanged formats it
 * with LocationFormatter into the location row's title. Clicks and long clicks on that row hand
 * the listener the displayed title text, not the MapCoord. The other two rows fire callbacks
 * without arguments.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info.page;

import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.MenuInfoItemView;

import evtavo.ValsarenControl;

public class OptionsPoiPage extends PageView implements View.OnClickListener {

    private MenuInfoItemView mLocationView,
            mSetMyPositionHereView,
            mRouteFromHereView;

    private PoiOptionsListener mListener;

    private ValsarenControl.MapCoord mLocation;

    public void setPoiOptionsListener(PoiOptionsListener listener) {
        mListener = listener;
    }

    private void notifyOnSetMyPositionHereClick() {
        if (mListener != null) {
            mListener.onSetMyPositionHereClick();
        }
    }

    private void notifyOnRouteFromHereClick() {
        if (mListener != null) {
            mListener.onRouteFromHereClick();
        }
    }

    private void notifyOnLocationClick() {
        // Also checks mLocationView because it is assigned only in onViewCreated. The string
        // passed is whatever the row shows, which is empty if the row's title view is unbound.
        if (mListener != null && mLocationView != null) {
            mListener.onLocationClick(mLocationView.getTitle());
        }
    }

    private void notifyOnLocationLongClick() {
        if (mListener != null && mLocationView != null) {
            mListener.onLocationLongClick(mLocationView.getTitle());
        }
    }

    /**
     * The coordinate is kept in mLocation and reaches the screen only through onDataChanged.
     */
    public void setLocation(ValsarenControl.MapCoord location) {
        mLocation = location;
        notifyDataChanged();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        mLocationView = (MenuInfoItemView) view.findViewById(R.id.location);
        mSetMyPositionHereView = (MenuInfoItemView) view.findViewById(R.id.set_my_position_here);
        mRouteFromHereView = (MenuInfoItemView) view.findViewById(R.id.route_from_here);

        mLocationView.setOnClickListener(this);
        mLocationView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                notifyOnLocationLongClick();
                // Returning true consumes the long press, so the click listener is not also fired
                // for the same gesture.
                return true;
            }
        });
        mSetMyPositionHereView.setOnClickListener(this);
        mRouteFromHereView.setOnClickListener(this);
    }

    @Override
    protected void onDataChanged(View view) {
        // This formatted text is what the location click and long-click callbacks later read back
        // and pass on.
        mLocationView.setTitle(LocationFormatter.toString(mLocation));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any other id triggers no callback.
        switch (v.getId()) {
            case R.id.location:
                notifyOnLocationClick();
                break;
            case R.id.set_my_position_here:
                notifyOnSetMyPositionHereClick();
                break;
            case R.id.route_from_here:
                notifyOnRouteFromHereClick();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_options_poi_page;
    }

    public interface PoiOptionsListener {

        void onLocationClick(String rawLocation);

        void onLocationLongClick(String rawLocation);

        void onSetMyPositionHereClick();

        void onRouteFromHereClick();
    }
}
