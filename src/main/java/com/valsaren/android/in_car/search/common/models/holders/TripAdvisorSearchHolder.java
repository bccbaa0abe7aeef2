/*
 * Supplies the TripAdvisor tab. It searches through a TripAdvisorSearch provider whose category is
 * one of the TripAdvisorTypes, starting with restaurants. It shows fixed TripAdvisor icons and
 * strings and allows empty queries. setTripAdvisorType switches the category later, either
 * creating the provider or updating the existing one.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.TripAdvisorSearch;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class TripAdvisorSearchHolder extends BaseSearchHolder {

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return R.drawable.trip_advisor_small_icon;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.TRIPADVISOR;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        // Always starts from RESTAURANTS and overwrites mSearchProvider, so a type set earlier
        // through setTripAdvisorType does not survive if this runs afterwards.
        mSearchProvider = new TripAdvisorSearch(TripAdvisorTypes.RESTAURANTS);
        return mSearchProvider;
   }

    /**
     * Creates the provider with the given type when none exists yet; otherwise it changes the type
     * on the existing provider. The cast relies on mSearchProvider holding a TripAdvisorSearch,
     * which both assignments in this class ensure.
     */
    public void setTripAdvisorType(TripAdvisorTypes type) {
        if (mSearchProvider == null) {
            mSearchProvider = new TripAdvisorSearch(type);
        } else {
            ((TripAdvisorSearch) mSearchProvider).setTripAdvisorType(type);
        }
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.Search_Common_TripAdvisor;
    }


    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Common_TripAdvisor;
    }


    @Override
    public Integer getGreetingStringRes() {
        return R.string.Search_Common_TripAdvisor;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.trip_advisor_icon;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.trip_advisor_icon;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.trip_advisor_small_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_TripAdvisor;
    }

    @Override
    public boolean supportEmptySearch() {
        return true;
    }

    public enum TripAdvisorTypes {
        HOTELS,
        RESTAURANTS,
        THINGS_TO_DO;

        /**
         * Gives the category word for each type. THINGS_TO_DO maps to attractions rather than its
         * own name, and none of the three constants reaches the default branch.
         */
        public String getString () {
            switch (this) {
                case HOTELS:
                    return "hotels";
                case RESTAURANTS:
                    return "restaurants";
                case THINGS_TO_DO:
                    return "attractions";
                default:
                    return "";
            }
        }
    }
}
