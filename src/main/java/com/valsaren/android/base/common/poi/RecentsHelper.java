/*
 * Converts POI items into Recent database rows and keeps one stored row per generated POI id. Each
 * public entry point first builds a Recent through valueOf. It then looks for an existing row with
 * DBPoiItem.getByPoiId, using the poiId from PoiItemHelper.generateId. addRecent deletes any match
 * and writes the new row, while deleteRecent only deletes. The PoiItem variant of addRecent stamps
 * the creation and update times itself; the RecentPoiItem variant keeps the times the item already
 * carries.
 */
package com.valsaren.android.base.common.poi;

import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.database.entity.table.RecentCategory;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.common.poi.models.RecentPoiItem;

import java.util.Date;

public class RecentsHelper {

    /**
     * Copies display fields and category ids into a new, unsaved Recent. lowerName is set only
     * when a localizer is given, so a null localizer leaves it at the Recent default.
     */
    public static Recent valueOf(PoiItem item, Localizer localizer) {
        Recent recent = new Recent();
        recent.setLocation(item.location);

        recent.name = item.name;
        recent.userGivenName = item.userGivenName;
        recent.address = item.address;
        recent.description = item.description;
        recent.poiId = PoiItemHelper.generateId(item);
        recent.phoneNumbers = item.getPhoneNumbers();
        recent.displayedAddress = item.displayedAddress;

        if (localizer != null) {
            recent.lowerName = PoiItemHelper.generateFullInfoString(item, localizer);
        }
        for (PoiItemCategory category : item.getCategories()) {
            RecentCategory recentCategory = new RecentCategory();
            recentCategory.categoryId = category.id;
            recent.addCategory(recentCategory);
        }

        if (!TextUtils.isEmpty(item.iconUrl)) {
            recent.imageUrl = item.iconUrl;
        }

        // Later assignments win. A MOBILE_LOGO link replaces the imageUrl taken from iconUrl. When
        // both HOMEPAGE and EMAIL links exist, mainUrl ends up holding the EMAIL href because it
        // is assigned last.
        if (item.eniroData != null) {
            if (item.eniroData.companyData != null) {
                if (item.eniroData.companyData.links.containsKey(PoiItem.LinkType.MOBILE_LOGO)) {
                    recent.imageUrl = item.eniroData.companyData.links.get(PoiItem.LinkType.MOBILE_LOGO).href;
                }
                if (item.eniroData.companyData.links.containsKey(PoiItem.LinkType.HOMEPAGE)) {
                    recent.mainUrl = item.eniroData.companyData.links.get(PoiItem.LinkType.HOMEPAGE).href;
                }
                if (item.eniroData.companyData.links.containsKey(PoiItem.LinkType.EMAIL)) {
                    recent.mainUrl = item.eniroData.companyData.links.get(PoiItem.LinkType.EMAIL).href;
                }
                recent.imageSlideShowUrls = item.eniroData.companyData.imageUrls;
            }
            if (item.eniroData.peopleData != null && item.eniroData.peopleData.birthday != null) {
                // Stored as epoch milliseconds from Date.getTime().
                recent.birthday = item.eniroData.peopleData.birthday.getTime();
            }

            if (item.eniroData.type != null) {
                recent.eniroType = item.eniroData.type.getValue();
            }
        }

        return recent;
    }

    public static Recent valueOf(RecentPoiItem recentPoiItem, Localizer localizer) {
        // Reuses the PoiItem mapping, then copies the item's own timestamps instead of using the
        // current time.
        Recent recent = valueOf((PoiItem) recentPoiItem, localizer);
        recent.dateCreated = recentPoiItem.dateCreate;
        recent.dateUpdated = recentPoiItem.dateUpdate;
        return recent;
    }

    public static void addRecent(PoiItem poiItem, Localizer localizer) {
        Recent recent = valueOf(poiItem, localizer);

        Date currentDate = new Date();

        // The lookup uses the generated poiId, so saving the same place again replaces its row
        // instead of adding a second one.
        Recent recentInDb = (Recent) DBPoiItem.getByPoiId(recent.poiId, Recent.TABLE_INFO);

        // When a row already exists, its dateCreated is carried over to the new row.
        if (recentInDb != null) {
            recent.dateCreated = recentInDb.dateCreated;
            // A disk error while deleting is only logged, and the new row is still written below.
            try {
                recentInDb.delete();
            } catch (SQLiteDiskIOException e) {
                e.printStackTrace();
            }
        } else {
            // On a first save both timestamps come from the same currentDate, so dateCreated
            // equals dateUpdated.
            recent.dateCreated = currentDate.getTime();
        }
        recent.dateUpdated = currentDate.getTime();
        recent.createOrUpdate();
    }

    public static void addRecent(RecentPoiItem poiItem, Localizer localizer) {
        Recent recent = valueOf(poiItem, localizer);


        Recent recentInDb = (Recent) DBPoiItem.getByPoiId(recent.poiId, Recent.TABLE_INFO);

        // Unlike the PoiItem variant, the stored dates are whatever the item carried, and a delete
        // failure here is not caught.
        if (recentInDb != null) {
            recentInDb.delete();
        }
        recent.createOrUpdate();
    }

    public static void deleteRecent(PoiItem poiItem, Localizer localizer) {
        if (poiItem == null) {
            return;
        }

        // A full Recent is built only to obtain its poiId. The lookup never reads lowerName, so a
        // null localizer does not affect the result.
        Recent recent = valueOf(poiItem, localizer);
        Recent recentInDb = (Recent) DBPoiItem.getByPoiId(recent.poiId, Recent.TABLE_INFO);
        if (recentInDb != null) {
            recentInDb.delete();
        }
    }
}
