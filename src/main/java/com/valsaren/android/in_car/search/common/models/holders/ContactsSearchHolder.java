/*
 * Configures the contacts search category. The constructor's info provider and two flags are
 * handed to a ContactSearch when BaseSearchHolder first needs a provider. The remaining methods
 * return the icons and strings the search UI shows for contacts, and unlike address search this
 * category accepts an empty query.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.ContactSearch;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class ContactsSearchHolder extends BaseSearchHolder {

    /**
     * Both flags are passed unchanged to ContactSearch, and because the provider is created once,
     * they apply to every search this holder runs.
     */
    private final boolean shouldSupportEmptyAddress;
    private final boolean splitContactsWithMultiplePhoneNumbers;
    private final ContactSearch.ContactSearchInfoProvider mProvider;

    public ContactsSearchHolder(ContactSearch.ContactSearchInfoProvider provider, boolean shouldSupportEmptyAddress, boolean splitContactsWithMultiplePhoneNumbers) {

        mProvider = provider;
        this.shouldSupportEmptyAddress = shouldSupportEmptyAddress;
        this.splitContactsWithMultiplePhoneNumbers = splitContactsWithMultiplePhoneNumbers;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                // Every contact result uses the same icon, whatever the item.
                return R.drawable.contacts_search;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.CONTACTS;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        mSearchProvider = new ContactSearch(mProvider, shouldSupportEmptyAddress, splitContactsWithMultiplePhoneNumbers);
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Contacts;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Contacts;
    }

    @Override
    public Integer getGreetingStringRes() {
        // The greeting reuses the placeholder text.
        return R.string.Search_Specific_PlaceholderText_Contacts;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.contacts_search;
    }

    @Override
    public int getPlaceholderIcon() {
        // The placeholder icon and the category icon are the same drawable.
        return R.drawable.in_car_search_contact_category_icon;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_contact_category_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Contacts;
    }

    @Override
    public boolean supportEmptySearch() {
        // True, so a search may start with an empty query.
        return true;
    }
}
