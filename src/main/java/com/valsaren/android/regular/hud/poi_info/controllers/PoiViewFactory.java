/*
 * Builds and refreshes the row views shown in a point-of-interest info panel. create asks the pool
 * type of an element type to construct a view, then gives it full-width, content-height layout
 * params. update then fills the view in for one element type, but only for types whose pool type
 * is ItemMenu. updateItemMenu sets mode, icon, title, content text, enabled state and usually the
 * action image and title colour per type, so a reused view is repainted rather than rebuilt. The
 * Context given at construction is used both to build views and to look up their strings and
 * colours.
 */
package com.valsaren.android.regular.hud.poi_info.controllers;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.hud.poi_info.content_elements.ActionInfoPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ItemMenuInfoPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiPoolType;

public class PoiViewFactory {

    /**
     * Held for the factory's lifetime; create passes it to the pool type to build views, and
     * updateItemMenu uses it to resolve string resources and the themed title colour.
     */
    Context mContext;

    public PoiViewFactory(Context context){
        mContext = context;
    }

    /**
     * Construction goes through the pool type tied to viewType, so element types that share a pool
     * type get the same kind of view; no content is set here, which is left to update.
     */
    public final PoiView create(PoiElementType viewType) {

        PoiView poiView = viewType.getPoolType().createPoiView(mContext);

        // A null from createPoiView means the pool type built nothing; throwing here keeps a null
        // view from reaching the caller, which would otherwise wrap and store it.
        if (poiView == null) {
            throw new RuntimeException("No PoiElementType added to the list of PoiElementType in PoiViewFactory create method");
        }

        // MATCH_PARENT width makes the row span its container and WRAP_CONTENT height lets it grow
        // with its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        poiView.setLayoutParams(params);

        return poiView;
    }

    /**
     * Views whose pool type is not ItemMenu come back unchanged. For ItemMenu the cast depends on
     * that pool type's createPoiView returning an ItemMenuInfoPoiView; any other view class would
     * throw ClassCastException here.
     */
    public final void update(PoiView poiView, PoiElementType viewType) {
        if (viewType.getPoolType() == PoiPoolType.ItemMenu) {
            updateItemMenu((ItemMenuInfoPoiView) poiView, viewType);
        }

    }

    public void updateItemMenu(ItemMenuInfoPoiView poiView, PoiElementType viewType) {
        // Looked up once and shared by every case; findViewById returns null when no child has
        // this id, which is why each colour change below is guarded.
        TextView titleText = (TextView) poiView.findViewById(R.id.title);
        // Every case resets mode, show-action flag, icon, title, content text and enabled state,
        // so a pooled view last used for another type does not keep those values; an element type
        // with no case here leaves the view exactly as it was.
        switch (viewType) {
            // UserMenu is the only case that calls setEnabled(false); like CallInfo,
            // LocationInfoMenu and the two report cases, it sets both title and content to empty
            // strings.
            case UserMenu:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.mipmap.ic_launcher);
                // Empty strings are set explicitly rather than skipped, so a reused row shows no
                // leftover title or content.
                poiView.setTitle("");
                poiView.setContentText("");
                poiView.setEnabled(false);
                if(titleText!=null){
                    // The colour is resolved through DayPeriod from the primaryTextColor attribute
                    // on each update rather than cached in the factory.
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case SetAsHomeMenu:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.poi_home);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_SetAsHome));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case SetAsWorkMenu:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.poi_work);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_SetAsWork));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case ReportAProblemMenu:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.poi_report_problem);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_ReportProblem));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            // WebInfo, EmailInfo and CallInfo pass true to setShowAction, unlike the menu entries
            // before them.
            case WebInfo:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_web);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_Website));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case EmailInfo:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_email);
                poiView.setTitle(mContext.getString(R.string.Profile_CreateValsarenID_Email));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case CallInfo:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_call);
                poiView.setTitle("");
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            // This case makes no setActionImage call, so a reused view keeps whatever action image
            // it was last given.
            case RouteFromHereMenu:
                poiView.setMode(0);
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.poi_from_here);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_RouteFromHere));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case LocationInfoMenu:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.poi_information);
                poiView.setTitle("");
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            // This case sets no title colour, so a reused view keeps the colour from the type it
            // last showed.
            case TripAdvisorInfo:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.trip_advisor_icon);
                poiView.setTitle(mContext.getString(R.string.GeoItemsOnMap_TripAdvisor_ViewOnTripAdvisor));
                poiView.setContentText("");
                poiView.setEnabled(true);
                break;
            // The three near-POI cases are the only ones that use mode 1 together with
            // setShowAction(true); every other case uses mode 0.
            case CafeNearPoi:
                poiView.setMode(1);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_food);
                poiView.setTitle(mContext.getString(R.string.Profile_CreateValsarenID_Email));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case FuelNearPoi:
                poiView.setMode(1);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_fuel);
                poiView.setTitle(mContext.getString(R.string.Profile_CreateValsarenID_Email));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            case ParkingNearPoi:
                poiView.setMode(1);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(true);
                poiView.setIconImage(R.drawable.poi_parking);
                poiView.setTitle(mContext.getString(R.string.Profile_CreateValsarenID_Email));
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(DayPeriod.getColor(mContext, R.attr.primaryTextColor));
                }
                break;
            // The two report cases colour the title from fixed hex literals via Color.parseColor
            // instead of the DayPeriod attribute lookup, so their colour does not come from the
            // theme.
            case RefuseReport:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.cancel_red);
                poiView.setTitle("");
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(Color.parseColor("#ed2b2e"));
                }
                break;
            case SubmitReport:
                poiView.setMode(0);
                poiView.setActionImage(ActionInfoPoiView.getDefaultActionImage());
                poiView.setShowAction(false);
                poiView.setIconImage(R.drawable.submit_green_button);
                poiView.setTitle("");
                poiView.setContentText("");
                poiView.setEnabled(true);
                if(titleText!=null){
                    titleText.setTextColor(Color.parseColor("#4cb26d"));
                }
                break;
        }
    }

}
