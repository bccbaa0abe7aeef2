/*
 * Converts PoiItem objects into Favorite database rows and keeps the in-memory favourite state of
 * items in step with those rows. Every lookup uses the poiId built by PoiItemHelper.generateId, so
 * valueOf is the shared first step for adding, checking, removing and sorting. Adding deletes any
 * row with the same poiId before saving, and the PoiItem's favourite flag, categories and
 * user-given name are then set or cleared to match whether a row exists.
 */
package com.valsaren.android.base.common.poi;

import android.text.TextUtils;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.valsaren.android.base.common.database.entity.DBCategory;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.database.entity.table.FavoriteCategory;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavouritesHelper {

    /**
     * Builds an unsaved Favorite; a null localizer only leaves lowerName unset, which is enough
     * for callers that need just the poiId.
     */
    public static Favorite valueOf(PoiItem poiItem, Localizer localizer) {
        Favorite favourite = new Favorite();
        favourite.setLocation(poiItem.location);
        favourite.name = poiItem.name;
        favourite.userGivenName = poiItem.userGivenName;
        favourite.address = poiItem.address;
        favourite.itemId = poiItem.itemId;
        // This poiId is the key every lookup in this class relies on.
        favourite.poiId = PoiItemHelper.generateId(poiItem);
        favourite.displayedAddress = poiItem.displayedAddress;
        favourite.phoneNumbers = poiItem.getPhoneNumbers();
        favourite.description = poiItem.description;
        if (!TextUtils.isEmpty(poiItem.iconUrl)) {
            favourite.imageUrl = poiItem.iconUrl;
        }
        // A company MOBILE_LOGO link replaces any iconUrl set above, so the logo wins when both
        // exist.
        if (poiItem.eniroData != null) {
            if (poiItem.eniroData.companyData != null){
                if(poiItem.eniroData.companyData.links.containsKey(PoiItem.LinkType.MOBILE_LOGO)){
                    favourite.imageUrl = poiItem.eniroData.companyData.links.get(PoiItem.LinkType.MOBILE_LOGO).href;
                }
                if(poiItem.eniroData.companyData.links.containsKey(PoiItem.LinkType.HOMEPAGE)){
                    favourite.mainUrl = poiItem.eniroData.companyData.links.get(PoiItem.LinkType.HOMEPAGE).href;
                }
                if(poiItem.eniroData.companyData.links.containsKey(PoiItem.LinkType.EMAIL)){
                    favourite.email = poiItem.eniroData.companyData.links.get(PoiItem.LinkType.EMAIL).href;
                }
                favourite.imageSlideShowUrls = poiItem.eniroData.companyData.imageUrls;
            }
            PoiItem.EniroPeopleData peopleData = poiItem.eniroData.peopleData;
            if (peopleData != null && peopleData.birthday != null) {
                favourite.birthday = peopleData.birthday.getTime();
            }
            if(poiItem.eniroData.type != null){
                favourite.eniroType = poiItem.eniroData.type.getValue();
            }
        }
        if (localizer != null) {
            favourite.lowerName = PoiItemHelper.generateFullInfoString(poiItem, localizer);
        }
        // Each category is stored as a FavoriteCategory carrying only its id.
        for (PoiItemCategory category : poiItem.getCategories()) {
            FavoriteCategory databaseCategory = new FavoriteCategory();
            databaseCategory.categoryId = category.id;
            favourite.addCategory(databaseCategory);
        }
        return favourite;
    }

    public static void addFavourites(PoiItem poiItem,
                                            Localizer localizer) {
        Favorite newFavourite = FavouritesHelper.valueOf(poiItem, localizer);

        // Deleting the old row first means the saved favourite replaces it rather than merging
        // with it.
        Favorite oldFavourite = (Favorite) DBPoiItem.getByPoiId(newFavourite.poiId, Favorite.TABLE_INFO);
        if (oldFavourite != null) {
            oldFavourite.delete();
        }

        newFavourite.createOrUpdate();

        // The item is flagged only after the row has been saved.
        poiItem.favourite = true;

    }

    public static boolean isFavourites(PoiItem poiItem,
                                       Localizer localizer) {
        // The full Favorite is built only to obtain its poiId; the answer depends solely on
        // whether a row with that id exists.
        Favorite newFavourite = FavouritesHelper.valueOf(poiItem, localizer);
        Favorite oldFavourite = (Favorite) DBPoiItem.getByPoiId(newFavourite.poiId, Favorite.TABLE_INFO);

        return oldFavourite != null;
    }

    public static void clearPoiItemFavouriteInfo(PoiItem poiItem) {
        poiItem.favourite = false;
        // Categories are reset to just the primary one, undoing what updatePoiItem or
        // addSpecialFavourite added.
        poiItem.getCategories().clear();
        poiItem.fillPrimaryCategory();
        poiItem.userGivenName = null;
    }

    public static void updatePoiItem(PoiItem poiItem) {
        Favorite favourite = (Favorite) DBPoiItem.getByPoiId(PoiItemHelper.generateId(poiItem), Favorite.TABLE_INFO);
        // With no stored row, the item loses any favourite data it still carries.
        if (favourite == null) {
            clearPoiItemFavouriteInfo(poiItem);
            return;
        }
        poiItem.userGivenName = favourite.userGivenName;

        // The stored name only fills in a missing name; a non-empty current name is kept.
        if (TextUtils.isEmpty(poiItem.name)) {
            poiItem.name = favourite.name;
        }
        // Categories are rebuilt as the primary one plus those stored with the favourite.
        poiItem.getCategories().clear();
        poiItem.fillPrimaryCategory();
        if (favourite.getCategories() != null) {
            for (DBCategory category : favourite.getCategories()) {
                PoiItemHelper.addCategoryInPoiItem(poiItem, category.categoryId);
            }
        }

        poiItem.favourite = true;
    }

    /**
     * Adds the category to the item and stores it as a favourite named after that category.
     */
    public static boolean addSpecialFavourite(PoiItem poiItem, PoiItemCategory favouritesCategory, Localizer localizer) {
        // If the category cannot be added, nothing is renamed or saved.
        if (!PoiItemHelper.addCategoryInPoiItem(poiItem, favouritesCategory)) {
            return false;
        }

        // The item takes the category's name and an empty (not null) user-given name before being
        // saved.
        poiItem.name = favouritesCategory.getSdkCategory().name;
        poiItem.userGivenName = "";

        addFavourites(poiItem, localizer);
        return true;
    }


    public static void removePoiItemFromFavourites(PoiItem poiItem) {
        if (poiItem == null) {
            return;
        }
        // A null localizer suffices because deletion matches on poiId alone.
        deleteFavourite(valueOf(poiItem, null));
        // The item is reset even when no stored row was found.
        clearPoiItemFavouriteInfo(poiItem);
    }

    public static void deleteFavourite(Favorite favourite) {
        Favorite oldFavorite = (Favorite) DBPoiItem.getByPoiId(favourite.poiId, Favorite.TABLE_INFO);
        if (oldFavorite != null) {
            oldFavorite.delete();
        }
    }

    /**
     * Rebuilds the given list in place from stored rows: items without a row are dropped, the rest
     * are replaced by copies made from their rows, newest dateUpdated first, and the same list
     * instance is returned.
     */
    public static List<PoiItem> sortFavouritesByDate(List<PoiItem> poiItems, Localizer localizer) {

        List<Favorite> poiList = new ArrayList<>();
        for (PoiItem item: poiItems) {
            Favorite newFavourite = FavouritesHelper.valueOf(item, localizer);
            Favorite oldFavourite = (Favorite) DBPoiItem.getByPoiId(newFavourite.poiId, Favorite.TABLE_INFO);

            if (oldFavourite != null) {
                poiList.add(oldFavourite);
            }
        }

        Collections.sort(poiList, new Comparator<Favorite>() {
            @Override public int compare(Favorite e1, Favorite e2) {
                // Descending order: for dateUpdated values 5 and 9, the row with 9 returns -1
                // against the other and sorts first.
                if (e1.dateUpdated > e2.dateUpdated) {
                    return -1;
                } else if (e1.dateUpdated < e2.dateUpdated) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        poiItems.clear();

        for (Favorite item : poiList) {
            // The item now carries the stored data, not the caller's original fields.
            PoiItem poi = PoiItemHelper.valueOf(item);
            poi.favourite = true;
            poiItems.add(poi);
        }

        return poiItems;
    }

    public static PoiItem getFavoriteById(int id) {
        // The id is passed to a category-based lookup against the favourites table.
        Favorite favorite = (Favorite) DBPoiItem.getByCategoryId(id, TableForeignHolder.favourites());

        PoiItem poiItem = PoiItemHelper.valueOf(favorite);
        // Returns null when the conversion yields no item; otherwise the result is marked as a
        // favourite.
        if (poiItem == null) {
            return null;
        }
        poiItem.favourite = true;
        return poiItem;
    }



}
