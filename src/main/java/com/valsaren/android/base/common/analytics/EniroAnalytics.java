/*
 * Reports user actions to Adobe Mobile analytics and passes the debug flag, application context
 * and activity lifecycle calls on to its Config class. trackAction runs a new ActionMarshaller
 * visitor over the action, which fills in an action name and a context-data map; the name and map
 * are then sent together in one trackAction call. An item-based action whose item has no eniroData
 * is dropped without any log. An action the visitor leaves without a name, such as a favourite
 * removal or an unmapped category, is logged to Crashlytics as a warning instead.
 */
package com.valsaren.android.base.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.adobe.mobile.Config;
import com.crashlytics.android.Crashlytics;
import com.valsaren.android.base.common.analytics.actions.Action;
import com.valsaren.android.base.common.analytics.actions.ActionVisitor;
import com.valsaren.android.base.common.analytics.actions.MakeRoute;
import com.valsaren.android.base.common.analytics.actions.OpenUrl;
import com.valsaren.android.base.common.analytics.actions.PhoneCall;
import com.valsaren.android.base.common.analytics.actions.PoiCategorySearch;
import com.valsaren.android.base.common.analytics.actions.PoiItemAction;
import com.valsaren.android.base.common.analytics.actions.SelectSearchResult;
import com.valsaren.android.base.common.analytics.actions.StartNavigation;
import com.valsaren.android.base.common.analytics.actions.ToggleFavourite;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.StringUtils;
import com.valsaren.android.regular.search.v2.eniro.first_screen.EniroCategory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EniroAnalytics implements AnalyticsListener {

    @Override
    public void setDebugModeEnabled(boolean debugModeEnabled) {
        Config.setDebugLogging(debugModeEnabled);
    }

    @Override
    public void setApplicationContext(Context applicationContext) {
        Config.setContext(applicationContext);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    @Override
    public void trackAction(Action action) {
        // A new marshaller is made for each call because its action and contextData fields keep
        // the state of a single visit.
        ActionMarshaller marshaller = new ActionMarshaller();
        try {
            action.accept(marshaller);
        } catch (ActionMarshaller.NoEniroDataException ignored) {
            return;
        }

        // action stays null when the visit assigned nothing, for example a ToggleFavourite with
        // isFavourite false, or a PoiCategorySearch whose vendor id has no entry in
        // ACTIONS_BY_CATEGORY_IDS. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(marshaller.getAction())) {
            com.adobe.mobile.Analytics.trackAction(marshaller.getAction(), marshaller.getContextData());
        } else {
            Crashlytics.log(Log.WARN, "EniroAnalytics", "Failed to log action " + action);
        }
    }

    /**
     * Visitor that turns one action into an analytics name plus context data. Each item-based
     * visit fills contextData before it sets the name, so a thrown NoEniroDataException leaves the
     * name unset.
     */
    private static class ActionMarshaller implements ActionVisitor {

        /**
         * Unchecked, so it can leave the visit methods, which declare no exceptions. trackAction
         * uses it only as a signal to skip the action.
         */
        static class NoEniroDataException extends RuntimeException {}

        /**
         * Lead values inserted as the event30 value of the products string. Route and list-route
         * share one value, while add-favourite and list-click use "0".
         */
        private static final String LEAD_VALUE_ROUTE = "0.65";
        private static final String LEAD_VALUE_PHONE_CALL = "0.9";
        private static final String LEAD_VALUE_MAIL = "0.5";
        private static final String LEAD_VALUE_HOMEPAGE = "0.3";
        private static final String LEAD_VALUE_ADD_FAVOURITE = "0";
        private static final String LEAD_VALUE_MAP = "0";

        /**
         * Used as lead.geo when there is no search metadata, and passed as the fallback to
         * StringUtils.defaultIfEmpty when there is.
         */
        private static final String DEFAULT_GEO_SEARCH_WORD = "[empty]";

        /**
         * Keyed by the heading codes of the listed EniroCategory entries. SparseArray.get returns
         * null for any code that the static block did not put.
         */
        private static final SparseArray<String> ACTIONS_BY_CATEGORY_IDS = new SparseArray<>();

        private Map<String, Object> contextData = new HashMap<>();
        private String action;

        static {
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Restaurants.getHeadingCode(), "lead.sg_category_restaurant");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Cinemas.getHeadingCode(), "lead.sg_category_cinema");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Coffee.getHeadingCode(), "lead.sg_category_cafe");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Pharmacies.getHeadingCode(), "lead.sg_category_pharmacy");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Hospitals.getHeadingCode(), "lead.sg_category_hospital");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Pizza.getHeadingCode(), "lead.sg_category_pizzeria");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Hotels.getHeadingCode(), "lead.sg_category_hotel");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.GasStations.getHeadingCode(), "lead.sg_category_gas_station");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.BarsAndPubs.getHeadingCode(), "lead.sg_category_cocktail");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Groceries.getHeadingCode(), "lead.sg_category_groceries");
            ACTIONS_BY_CATEGORY_IDS.put(EniroCategory.Hairdresser.getHeadingCode(), "lead.sg_category_hair_stylist");
        }

        @Override
        public void visit(PoiCategorySearch action) {
            // The only visit that fills no context data, since the name comes from the vendor
            // category id alone. For example, the Pizza heading code yields
            // lead.sg_category_pizzeria.
            this.action = ACTIONS_BY_CATEGORY_IDS.get(action.getVendorCategoryId());
        }

        @Override
        public void visit(PhoneCall action) {
            fillContextData(action, LEAD_VALUE_PHONE_CALL, contextData);
            this.action = "lead.phonecall";
        }

        @Override
        public void visit(OpenUrl action) {
            fillContextData(action, LEAD_VALUE_HOMEPAGE, contextData);
            this.action = "lead.homepage";
        }

        @Override
        public void visit(ToggleFavourite action) {
            // Only adding a favourite is tracked; removing one leaves action null, which
            // trackAction logs to Crashlytics.
            if (action.isFavourite()) {
                fillContextData(action, LEAD_VALUE_ADD_FAVOURITE, contextData);
                this.action = "lead.addfavorite";
            }
        }

        @Override
        public void visit(MakeRoute action) {
            fillContextData(action, LEAD_VALUE_ROUTE, contextData);
            this.action = "lead.route";
        }

        @Override
        public void visit(StartNavigation action) {
            fillContextData(action, LEAD_VALUE_ROUTE, contextData);
            this.action = "lead.listroute";
        }

        @Override
        public void visit(SelectSearchResult action) {
            fillContextData(action, LEAD_VALUE_MAP, contextData);
            this.action = "lead.listclick";
        }

        String getAction() {
            return action;
        }

        Map<String, Object> getContextData() {
            return contextData;
        }

        /**
         * Puts seven entries into contextData: keyword, geo, location id, search category, search
         * type, hit count and the products string. Each nested metadata object may be null, and a
         * missing one is replaced by the defaults declared here. Every key is therefore put once
         * eniroData exists.
         */
        static void fillContextData(PoiItemAction action, String leadValue,
                                    Map<String, Object> contextData) {
            PoiItem.EniroData eniroData = action.getPoiItem().eniroData;
            if (eniroData == null) {
                throw new NoEniroDataException();
            }

            PoiItem.EniroSearchApiMetadata searchApiMetadata = eniroData.searchApiMetadata;
            String keyword = "";
            String geoSearchWord = DEFAULT_GEO_SEARCH_WORD;
            if (searchApiMetadata != null) {
                keyword = StringUtils.defaultString(searchApiMetadata.getSearchWord());
                geoSearchWord = StringUtils.defaultIfEmpty(searchApiMetadata.getGeoSearchWord(), DEFAULT_GEO_SEARCH_WORD);
            }
            contextData.put("lead.keyword", keyword);
            contextData.put("lead.geo", geoSearchWord);

            String locationId = "";
            String searchCategory = "";
            String searchType = "";
            PoiItem.EniroCompanyMetadata companyMetadata = eniroData.companyData != null ?
                eniroData.companyData.metadata : null;
            if (companyMetadata != null) {
                locationId = StringUtils.defaultString(companyMetadata.getLocationId());
                searchCategory = StringUtils.defaultString(companyMetadata.getSearchCategory());
                searchType = StringUtils.defaultString(companyMetadata.getSearchType());
            }
            contextData.put("lead.locationid", locationId);
            contextData.put("lead.searchcategory", searchCategory);
            contextData.put("lead.typeofsearch", searchType);

            // lead.numofhits is stored as an Integer, unlike the String values put for the other
            // keys.
            int numberOfHits = eniroData.metadata != null ? eniroData.metadata.getTotalHitCount() : 0;
            contextData.put("lead.numofhits", numberOfHits);

            contextData.put("&&products", generateProductsValue(eniroData, leadValue));
        }

        /**
         * Builds the products string from the item's id, the lead value and companyData, with
         * order and points defaulting to 0 and relevance to "" when companyData is null. Locale.US
         * keeps the %d digits ASCII on any device. Example: id 42, lead value 0.9, order 3,
         * relevance A and 7 points give ;42;;;event30=0.9;evar5=3|evar6=A|evar7=7. A null
         * relevanceLevel in companyData is formatted as null.
         */
        private static String generateProductsValue(PoiItem.EniroData eniroData, String leadValue) {
            int listPosition = 0;
            String relevanceLevel = "";
            int backEndPoints = 0;
            if (eniroData.companyData != null) {
                listPosition = eniroData.companyData.order;
                relevanceLevel = eniroData.companyData.relevanceLevel;
                backEndPoints = eniroData.companyData.backEndPoints;
            }

            // noinspection SpellCheckingInspection
            return String.format(Locale.US, ";%s;;;event30=%s;evar5=%d|evar6=%s|evar7=%d",
                eniroData.id, leadValue, listPosition, relevanceLevel, backEndPoints);
        }
    }
}
