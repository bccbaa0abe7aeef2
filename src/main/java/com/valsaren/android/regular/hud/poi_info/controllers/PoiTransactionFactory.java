/*
 * Builds PoiTransactions from a PoiItem for three cases: a regular POI, a map report and a user.
 * Each method creates a parentless transaction with the recreating flag set, fills PoiData objects
 * using the stored Context, and puts them keyed by their own type. Commit on these transactions
 * does nothing, so the caller has to pass them on. The regular case adds a fixed set of menu
 * entries and then adds optional elements only when the item carries the matching data.
 */
package com.valsaren.android.regular.hud.poi_info.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.info_poi_data.BaseInfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.CafeNearMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.CallMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.DescriptionPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.FuelNearMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ImagesPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.LocationInfoMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.MapReportRefusePoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.MapReportSubmitPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ParkingMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ReportAProblemMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.RouteFromHereMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SetAsHomeMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SetAsWorkMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SpecialOfferPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SwitchCategoryPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.TripAdvisorPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.TripAdvisorPoweredPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.TripAdvisorRatingPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.UserMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.WebMenuPoiData;

import java.util.List;

import evtavo.ValsarenControl;

public class PoiTransactionFactory {

    private Context context;

    public PoiTransactionFactory(Context context) {
        this.context = context;
    }

    /**
     * A repeated type would merge into the first data put, so order matters only in that case; the
     * map itself keeps no order.
     */
    public PoiTransaction createTransactionByPoiItem(
            ValsarenControl valsarenControl,
            PoiItem poiItem) {

        PoiTransaction transaction = new PoiTransaction(true);

        // Name, address and description come from PoiItemHelper rather than raw PoiItem fields.
        PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(poiItem, context);

        // The int cast truncates the walking time to whole minutes, so 7.9 becomes 7.
        int distance = (int) HudDataConverter.getWalkingDistanceInMinutes(valsarenControl.getCurrentPosition(), poiItem.location);

        BaseInfoPoiData baseInfoPoiData = new BaseInfoPoiData()
                .setAddress(displayedInfo.address)
                .setLocation(poiItem.location)
                .setName(displayedInfo.name)
                .setIconUrl(poiItem.iconUrl)
                .setFavourite(poiItem.favourite)
                .setPoiItemCategory(poiItem.getPrimaryCategory())
                .setDistance(distance);

        // For primary category id 15000 with no TripAdvisor data, the header shows no category.
        if (poiItem.getPrimaryCategory() != null && poiItem.getPrimaryCategory().id == 15000 && poiItem.tripAdvisorData == null) {
            baseInfoPoiData.setPoiItemCategory(null);
        }

        // With TripAdvisor data, the header also gets the review count, rating image, url and
        // secondary category, and three TripAdvisor elements are added.
        if (poiItem.tripAdvisorData != null) {
            baseInfoPoiData.setReviewCount(poiItem.tripAdvisorData.reviewCount)
                    .setRatingImage(poiItem.tripAdvisorData.ratingImageUrl)
                    .setUrl(poiItem.tripAdvisorData.url)
                    .setSecondaryCategory(poiItem.tripAdvisorData.secondaryCategory);

            transaction.put(new TripAdvisorPoiData().fillInDefault(context));
            transaction.put(new TripAdvisorRatingPoiData().fillData(context, poiItem));
            transaction.put(new TripAdvisorPoweredPoiData().fillInDefault(context));
        }

        // The switch-category element is skipped when there is no primary category or when its id
        // is one of the four listed.
        if (poiItem.getPrimaryCategory() != null && poiItem.getPrimaryCategory().id != 11173 &&
                poiItem.getPrimaryCategory().id != 11174 &&
                poiItem.getPrimaryCategory().id != 15000 &&
                poiItem.getPrimaryCategory().id != 15001) {
            transaction.put(new SwitchCategoryPoiData().fillData(context, poiItem.getPrimaryCategory()));
        }

        ParkingMenuPoiData parkingMenuPoiData = new ParkingMenuPoiData()
                .fillInDefault(context);

        CafeNearMenuPoiData cafeNearMenuPoiData = new CafeNearMenuPoiData()
                .fillInDefault(context);

        FuelNearMenuPoiData fuelNearMenuPoiData = new FuelNearMenuPoiData()
                .fillInDefault(context);

        RouteFromHereMenuPoiData routeFromHereMenuPoiData = new RouteFromHereMenuPoiData()
                .fillInDefault(context);

        SetAsHomeMenuPoiData setAsHomeMenuPoiData = new SetAsHomeMenuPoiData()
                .fillInDefault(context);

        SetAsWorkMenuPoiData setWorkMenuPoiData = new SetAsWorkMenuPoiData()
                .fillInDefault(context);

        // Requires poiItem.location to be non-null, since it is dereferenced here.
        LocationInfoMenuPoiData locationInfoMenuPoiData = new LocationInfoMenuPoiData()
                .fillInDefault(context)
                .setLocation(poiItem.location.lat, poiItem.location.lon);

        TextViewPoiData descriptionPoiData = new DescriptionPoiData()
                .fillInDefault(context)
                .setContentText(displayedInfo.description);

        ReportAProblemMenuPoiData reportAProblemMenuPoiData = new ReportAProblemMenuPoiData()
                .fillInDefault(context);

        // Put after the optional TripAdvisor and switch-category elements, with the header data
        // last.
        transaction.put(descriptionPoiData)
                .put(parkingMenuPoiData)
                .put(cafeNearMenuPoiData)
                .put(fuelNearMenuPoiData)
                .put(routeFromHereMenuPoiData)
                .put(setAsHomeMenuPoiData)
                .put(setWorkMenuPoiData)
                .put(locationInfoMenuPoiData)
                .put(reportAProblemMenuPoiData)
                .put(baseInfoPoiData);

        // Each helper adds its element only when the item has that data, so otherwise the type is
        // absent from the transaction. The phone, url and image lists must be non-null.
        fillSpecialOffer(poiItem, transaction);
        fillCallMenu(poiItem, transaction);
        fillWebMenu(poiItem, transaction);
        fillImages(poiItem, transaction);
        return transaction;
    }

    /**
     * Uses the url as the body text when the message is null or empty; for example, message ""
     * with url u gives content u.
     */
    private void fillSpecialOffer(PoiItem poiItem, PoiTransaction transaction) {
        ValsarenControl.PoiItemSpecialOffer specialOffer = poiItem.specialOffer;
        if (specialOffer == null) {
            return;
        }
        String message = specialOffer.getMessage();
        String url = specialOffer.getUrl();
        transaction.put(new SpecialOfferPoiData()
                .fillInDefault(context)
                .setUrl(url)
                .setTitle(specialOffer.getTitle())
                .setContentText(TextUtils.isEmpty(message) ? url : message));
    }

    /**
     * Only the first phone number is used.
     */
    private void fillCallMenu(PoiItem poiItem, PoiTransaction transaction) {
        List<String> phoneNumbers = poiItem.getPhoneNumbers();
        if (phoneNumbers.isEmpty())
            return;
        transaction.put(new CallMenuPoiData()
                .fillInDefault(context)
                .setPhone(phoneNumbers.get(0)));
    }

    /**
     * Only the first url becomes the web menu entry.
     */
    private void fillWebMenu(PoiItem poiItem, PoiTransaction transaction) {
        List<ValsarenControl.PoiItemUrl> urls = poiItem.getUrls();
        if (urls.isEmpty())
            return;
        transaction.put(new WebMenuPoiData()
                .fillInDefault(context)
                .setUrl(urls.get(0)));
    }

    /**
     * The whole image list is passed on.
     */
    private void fillImages(PoiItem poiItem, PoiTransaction transaction) {
        if (poiItem.getImageUrls().isEmpty())
            return;
        transaction.put(new ImagesPoiData()
                .fillInDefault(context)
                .setImageUrls(poiItem.getImageUrls()));
    }

    /**
     * Header name, icon and address come from the map report type and event type string resources
     * instead of PoiItemHelper, and the header is built only when mapReportData exists.
     */
    public PoiTransaction createTransactionMapReportByPoiItem(
            ValsarenControl valsarenControl,
            PoiItem poiItem) {

        PoiTransaction transaction = new PoiTransaction(true);

        // Truncated to whole minutes, as in the regular case.
        int distance = (int) HudDataConverter.getWalkingDistanceInMinutes(valsarenControl.getCurrentPosition(), poiItem.location);

        BaseInfoPoiData baseInfoPoiData = poiItem.mapReportData != null ?
                new BaseInfoPoiData()
                        .setName(context.getString(poiItem.mapReportData.mapReportType.getDescriptionId()))
                        .setIconId(poiItem.mapReportData.mapReportType.getMainIconId())
                        .setDistance(distance)
                        .setAddress(context.getString(poiItem.mapReportData.eventType.nameId))
                : null;

        // Same category filter as the regular case.
        if (poiItem.getPrimaryCategory() != null && poiItem.getPrimaryCategory().id != 11173 &&
                poiItem.getPrimaryCategory().id != 11174 &&
                poiItem.getPrimaryCategory().id != 15000 &&
                poiItem.getPrimaryCategory().id != 15001) {
            transaction.put(new SwitchCategoryPoiData().fillData(context, poiItem.getPrimaryCategory()));
        }

        // The user menu, refuse and submit elements each fill themselves straight from the item.
        UserMenuPoiData userMenuPoiData = new UserMenuPoiData()
                .fillData(context, poiItem);

        MapReportRefusePoiData mapReportRefusePoi = new MapReportRefusePoiData()
                .fillData(context, poiItem);

        MapReportSubmitPoiData mapReportSubmitPoi = new MapReportSubmitPoiData()
                .fillData(context, poiItem);

        transaction.put(userMenuPoiData)
                .put(mapReportRefusePoi)
                .put(mapReportSubmitPoi)
                .put(baseInfoPoiData);
        return transaction;
    }

    /**
     * The header is built only for an item with userData that reports isUser, using its avatar
     * path as the icon. Switch-category is added here without the null or id filter used by the
     * other two methods.
     */
    public PoiTransaction createTransactionUserByPoiItem(
            PoiItem poiItem) {

        PoiTransaction transaction = new PoiTransaction(true);

        PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(poiItem, context);

        BaseInfoPoiData baseInfoPoiData = poiItem.userData != null && poiItem.isUser() ?
                new BaseInfoPoiData()
                        .setName(displayedInfo.name)
                        .setIconPath(poiItem.userData.userAvatarPath)
                : null;

        transaction.put(new SwitchCategoryPoiData().fillData(context, poiItem.getPrimaryCategory()));
        transaction.put(baseInfoPoiData);

        return transaction;
    }

}
