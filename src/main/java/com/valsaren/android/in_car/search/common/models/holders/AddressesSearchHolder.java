/*
 * Configures the street-and-city search category. It supplies an AddressLookup provider built from
 * the control passed at construction, plus the icons and string resources the search UI shows for
 * this category. The icon for each result is picked by the record's type, and supportEmptySearch
 * rejects empty queries.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.AddressLookup;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

import evtavo.ValsarenControl;

public class AddressesSearchHolder extends BaseSearchHolder {

    /**
     * Used only when BaseSearchHolder.startSearch first builds the provider, so it must be
     * non-null by the first search.
     */
    private ValsarenControl mValsarenControl = null;

    public AddressesSearchHolder(ValsarenControl valsarenControl) {

        mValsarenControl = valsarenControl;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                // Maps record types to icons. For example, a CityType2 record gets the town icon,
                // CityType3 to CityType5 share the village icon, and any type not listed falls
                // back to the default address icon.
                switch (poiItem.recordType) {
                    case PostCode:
                    case CityCenter:
                        return R.drawable.in_car_search_address_caregory_icon;
                    case CityType1:
                        return R.drawable.in_car_poi_small_city;
                    case CityType2:
                        return R.drawable.in_car_address_town;
                    case CityType4:
                    case CityType5:
                    case CityType3:
                        return R.drawable.in_car_address_village;
                    case RoadName:
                        return R.drawable.in_car_poi_road;
                    default:
                        return R.drawable.in_car_address_default;
                }
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ADDRESS;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        // Also stores the provider in mSearchProvider so that later stopSearch calls can cancel
        // its request.
        mSearchProvider = new AddressLookup(mValsarenControl);
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_StreetsAndCities;
    }

    @Override
    public boolean supportEmptySearch() {
        // False, so an empty query is not meant to start an address lookup.
        return false;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_StreetsAndCities;
    }

    @Override
    public Integer getGreetingStringRes() {
        // The greeting reuses the placeholder text.
        return R.string.Search_Specific_PlaceholderText_StreetsAndCities;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.in_car_search_address_icon;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_placeholder_address;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_address_caregory_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_StreetsAndCities;
    }

}
