/*
 * Static helpers that build PoiItem objects from database rows, elnevia positions, SDK items and
 * bare coordinates, and then sort, trim, identify and describe them. PoiItemHelper holds no state,
 * so each call works only on its arguments. fillDisplayedInfo turns an item into name, address and
 * description text through DisplayedInfo, whose setters write only into empty slots. Because of
 * that, the order of the calls inside it decides which source wins. valueOf(DBPoiItem) and
 * valueOfRecent copy the same stored fields into two separate model types.
 */
package com.valsaren.android.base.common.poi;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LocaleUtils;
import com.valsaren.android.base.common.database.entity.DBCategory;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.common.poi.models.RecentPoiItem;
import com.valsaren.android.base.common.utils.AddressFormatter;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.map.country.CountryController;
import com.valsaren.android.base.map_reports.MapReportUtils;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;
import com.elnevia.javawrapper.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import evtavo.ValsarenControl;

/**
 * PoiItem helper.
 */
public class PoiItemHelper
{
	/**
	 * Sorts in place, nearest first, by distance from (lat, lon); a null list, or any item without
	 * a location, leaves the list untouched.
	 */
	public static void sortPoiItems(List<PoiItem> items, double lat, double lon)
	{
		if (items == null)
			return;

		for (PoiItem item : items)
		{
			if (item.location == null)
			{
				return;
			}
		}

		// One reused buffer for Location.distanceBetween, so the comparator copies the first
		// distance into distA before the second call overwrites it.
		final float[] distance = new float[1];
		distance[0] = Float.MAX_VALUE;
		try
		{
			Log.d("sorting", items.toString());
			Collections.sort(items, (itemA, itemB) -> {
				Location.distanceBetween(itemA.location.lat, itemA.location.lon, lat, lon, distance);
				float distA = distance[0];
				Location.distanceBetween(itemB.location.lat, itemB.location.lon, lat, lon, distance);
				return Float.compare(distA, distance[0]);
			});
		}
		catch (IllegalStateException e)
		{
			// Builds a message with the reference point and every item's location and logs it to
			// Crashlytics instead of rethrowing, so the caller still returns normally.
			String itemList = "lat = " + lat + ", lon = " + lon + ", items: ";
			for (int i = 0; i < items.size(); i++)
			{
				itemList += i + ": " + items.get(i).location.toString() + ", ";
			}
			Crashlytics.logException(new IllegalStateException(itemList));
		}
	}

	/**
	 * Sorts in place with the caller's order; a null list or comparator does nothing.
	 */
	public static void sortPoiItems(ArrayList<PoiItem> items, Comparator<PoiItem> comparator)
	{
		if (items == null || comparator == null)
			return;

		Collections.sort(items, comparator);
	}

	/**
	 * Straight-line distance in metres from Location.distanceBetween; a null item gives 0, but a
	 * non-null item must have a location.
	 */
	public static float distanceBetween(PoiItem item, double lat, double lon)
	{
		if (item == null)
			return 0f;

		final float[] distance = new float[1];
		distance[0] = Float.MAX_VALUE;
		Location.distanceBetween(item.location.lat, item.location.lon, lat, lon, distance);
		return distance[0];
	}

	/**
	 * Copies a contiguous window of items around selectedItemIndex into a new list; items must be
	 * non-null.
	 */
	public static ArrayList<PoiItem> trimPoiItems(ArrayList<PoiItem> items, int selectedItemIndex, int maxItemsCount)
	{
		// A zero or negative limit gives an empty list, and a list already within the limit is
		// copied whole.
		if (maxItemsCount <= 0)
			return new ArrayList<>();

		if (items.size() <= maxItemsCount)
			return new ArrayList<>(items);

		// The window starts half the limit before the selection, clamped at 0, and ends limit
		// indices later, clamped to the last index. For example, with 10 items, selected 7 and
		// limit 4: maxIndex = min(5 + 4, 9) = 9, minIndex = 5, and indices 5 to 9 are copied.
		int maxIndex = Math.min(Math.max(selectedItemIndex - maxItemsCount / 2, 0) + maxItemsCount, items.size() - 1);
		int minIndex = Math.max(maxIndex - maxItemsCount, 0);
		int count = maxIndex - minIndex + 1;

		ArrayList<PoiItem> result = new ArrayList<>(count);

		for (int i = 0; i < count; i++)
		{
			result.add(items.get(minIndex + i));
		}

		return result;
	}

	/**
	 * Maps a stored row back to a PoiItem; a null row gives null.
	 */
	public static PoiItem valueOf(DBPoiItem dbPoiItem)
	{
		if (dbPoiItem == null)
		{
			return null;
		}

		PoiItem item = new PoiItem();
		item.itemId = dbPoiItem.itemId;
		item.location = dbPoiItem.getLocation();
		item.name = dbPoiItem.name;
		item.userGivenName = dbPoiItem.userGivenName;
		item.address = dbPoiItem.address;
		item.age = dbPoiItem.age;
		item.description = dbPoiItem.description;
		item.displayedAddress = dbPoiItem.displayedAddress;

		if (dbPoiItem.getCategories() != null)
		{
			// Category ids that PoiCategoryHelper cannot resolve are dropped rather than added as
			// null.
			for (DBCategory category : dbPoiItem.getCategories())
			{
				PoiItemCategory itemCategory = PoiCategoryHelper.valueOf(category.categoryId);

				if (itemCategory != null)
				{
					item.addCategory(itemCategory);
				}
			}
		}

		// The stored image URL serves both as the list icon here and as the company logo link
		// below.
		if (!TextUtils.isEmpty(dbPoiItem.imageUrl))
		{
			item.iconUrl = dbPoiItem.imageUrl;
		}

		if (dbPoiItem.phoneNumbers != null)
		{
			item.setPhoneNumbers(dbPoiItem.phoneNumbers);
		}

		// Eniro data is rebuilt only for a positive stored type, and a birthday is restored only
		// when positive (epoch milliseconds). companyData is created by whichever of homepage,
		// logo, email or slideshow is present, and later links add to that same object.
		if (dbPoiItem.eniroType > 0)
		{
			item.eniroData = new PoiItem.EniroData();
			item.eniroData.type = PoiItem.EniroType.fromInt(dbPoiItem.eniroType);

			if (dbPoiItem.birthday > 0)
			{
				item.eniroData.peopleData = new PoiItem.EniroPeopleData();
				item.eniroData.peopleData.birthday = new Date(dbPoiItem.birthday);
			}
			if (!TextUtils.isEmpty(dbPoiItem.mainUrl))
			{
				item.eniroData.companyData = new PoiItem.EniroCompanyData();
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.mainUrl, PoiItem.LinkType.HOMEPAGE);
			}
			if (!TextUtils.isEmpty(dbPoiItem.imageUrl))
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.imageUrl, PoiItem.LinkType.MOBILE_LOGO);
			}
			if (!TextUtils.isEmpty(dbPoiItem.email))
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.email, PoiItem.LinkType.EMAIL);
			}
			if (dbPoiItem.imageSlideShowUrls != null)
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				item.eniroData.companyData.imageUrls = dbPoiItem.imageSlideShowUrls;
			}
		}

		return item;
	}

	/**
	 * Applies the same mapping as valueOf(DBPoiItem), but into a RecentPoiItem with creation and
	 * update dates and without itemId. The two copies are separate, so a field added to one does
	 * not reach the other.
	 */
	public static RecentPoiItem valueOfRecent(DBPoiItem dbPoiItem)
	{
		if (dbPoiItem == null)
		{
			return null;
		}

		RecentPoiItem item = new RecentPoiItem();
		item.location = dbPoiItem.getLocation();
		item.name = dbPoiItem.name;
		item.userGivenName = dbPoiItem.userGivenName;
		item.address = dbPoiItem.address;
		item.dateCreate = dbPoiItem.dateCreated;
		item.dateUpdate = dbPoiItem.dateUpdated;
		item.age = dbPoiItem.age;
		item.description = dbPoiItem.description;
		item.displayedAddress = dbPoiItem.displayedAddress;

		if (dbPoiItem.getCategories() != null)
		{
			for (DBCategory category : dbPoiItem.getCategories())
			{
				PoiItemCategory itemCategory = PoiCategoryHelper.valueOf(category.categoryId);

				if (itemCategory != null)
				{
					item.addCategory(itemCategory);
				}
			}
		}

		if (!TextUtils.isEmpty(dbPoiItem.imageUrl))
		{
			item.iconUrl = dbPoiItem.imageUrl;
		}

		if (dbPoiItem.phoneNumbers != null)
		{
			item.setPhoneNumbers(dbPoiItem.phoneNumbers);
		}

		if (dbPoiItem.eniroType > 0)
		{
			item.eniroData = new PoiItem.EniroData();
			item.eniroData.type = PoiItem.EniroType.fromInt(dbPoiItem.eniroType);

			if (dbPoiItem.birthday > 0)
			{
				item.eniroData.peopleData = new PoiItem.EniroPeopleData();
				item.eniroData.peopleData.birthday = new Date(dbPoiItem.birthday);
			}
			if (!TextUtils.isEmpty(dbPoiItem.mainUrl))
			{
				item.eniroData.companyData = new PoiItem.EniroCompanyData();
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.mainUrl, PoiItem.LinkType.HOMEPAGE);
			}
			if (!TextUtils.isEmpty(dbPoiItem.imageUrl))
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.imageUrl, PoiItem.LinkType.MOBILE_LOGO);
			}
			if (!TextUtils.isEmpty(dbPoiItem.email))
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				EniroSearchUtils.addLink(item.eniroData.companyData, dbPoiItem.email, PoiItem.LinkType.EMAIL);
			}
			if (dbPoiItem.imageSlideShowUrls != null)
			{
				if (item.eniroData.companyData == null)
				{
					item.eniroData.companyData = new PoiItem.EniroCompanyData();
				}
				item.eniroData.companyData.imageUrls = dbPoiItem.imageSlideShowUrls;
			}
		}

		return item;
	}

	/**
	 * Without a suggestion, w3wData gets a false flag and an empty nearest place.
	 */
	public static PoiItem valueOf(W3wPosition position)
	{
		return valueOf(position, null);
	}

	/**
	 * Builds a PoiItem from a elnevia position. It gets the category for id 15001 and uses the
	 * three-word address as its name.
	 */
	public static PoiItem valueOf(W3wPosition position, Suggestion suggestion)
	{
		if (position == null)
		{
			return null;
		}

		PoiItem item = new PoiItem();
		addCategoryInPoiItem(item, PoiCategoryHelper.valueOf(15001));
		// Longitude is passed before latitude to this constructor.
		item.location = new ValsarenControl.MapCoord(position.centreLatLng().lng, position.centreLatLng().lat);
		item.name = position.threeWordAddr();

		if (suggestion != null)
		{
			// The flag records that a suggestion was supplied; a missing nearest place becomes an
			// empty string.
			item.w3wData = PoiItem.W3wData.create(true, suggestion.nearestPlace.isPresent() ? suggestion.nearestPlace.get() : "");

			// An address is created only when a country code is present, and the two-letter code
			// is converted to three letters for address.country.
			if (!TextUtils.isEmpty(suggestion.countryCode))
			{
				item.address = new ValsarenControl.Address();
				item.address.country = LocaleUtils.iso2ToIso3Code(suggestion.countryCode);
			}
		}
		else
		{
			item.w3wData = PoiItem.W3wData.create(false, "");
		}

		return item;
	}

	/**
	 * Creates a fresh item and fills every field from the SDK item through updatePoiItem.
	 */
	public static PoiItem valueOf(ValsarenControl.PoiItem sdkPoiItem)
	{
		PoiItem item = new PoiItem();
		updatePoiItem(item, sdkPoiItem);
		return item;
	}

	/**
	 * Overwrites the item's fields from the SDK item and keeps a reference to it. The URL,
	 * tracking and image getters must return non-null arrays because Arrays.asList wraps them.
	 */
	public static void updatePoiItem(PoiItem item, ValsarenControl.PoiItem sdkPoiItem)
	{
		item.sdkPoiItem = sdkPoiItem;
		item.location = sdkPoiItem.getLocation();
		item.name = sdkPoiItem.getName();
		item.description = sdkPoiItem.getDescription();
		item.address = sdkPoiItem.getAddress();
		item.isAddressApproximate = sdkPoiItem.isAddressApproximate();
		item.setCategories(PoiCategoryHelper.valueOf(sdkPoiItem.getCategories()));
		item.setUrls(Arrays.asList(sdkPoiItem.getUrls()));
		item.setTrackingUrls(Arrays.asList(sdkPoiItem.getTrackingUrls()));
		item.areaName = sdkPoiItem.getAreaName();
		item.displayedAddress = sdkPoiItem.getDisplayAddress();
		item.setImageUrls(Arrays.asList(sdkPoiItem.getImageUrls()));
		item.specialOffer = sdkPoiItem.getSpecialOffer();

		// userData and mapReportData are only ever set here, never cleared, so refreshing an
		// existing item keeps any earlier values.
		if (sdkPoiItem.isUser())
		{
			item.userData = new PoiItem.UserData(sdkPoiItem.getUserAvatarPath());
		}

		if (sdkPoiItem.isMapReport())
		{
			item.mapReportData = MapReportUtils.getMapReportData(sdkPoiItem);
		}

		ValsarenControl.PoiItemPhoneNumber[] sdkPhoneNumbers = sdkPoiItem.getPhoneNumbers();
		// Phone numbers are replaced only when the SDK item has at least one, and blank formatted
		// numbers are skipped.
		if (sdkPhoneNumbers.length > 0)
		{
			List<String> phoneNumbers = new ArrayList<>(sdkPhoneNumbers.length);
			for (ValsarenControl.PoiItemPhoneNumber sdkPhoneNumber : sdkPhoneNumbers)
			{
				String phoneNumber = sdkPhoneNumber.getFormattedNumber();
				if (!TextUtils.isEmpty(phoneNumber))
				{
					phoneNumbers.add(phoneNumber);
				}
			}
			item.setPhoneNumbers(phoneNumbers);
		}
	}

	/**
	 * A full reverse-geocoded address, so the compact flag is cleared.
	 */
	public static PoiItem valueOf(ValsarenControl.MapCoord coordinate, ValsarenControl.Address address, ValsarenControl.RecordType recordType)
	{
		PoiItem item = new PoiItem();
		item.location = coordinate;
		item.address = address;
		item.isCompactAddress = false;
		item.recordType = recordType;
		return item;
	}

	/**
	 * A coordinate-only item gets an empty Address flagged compact, so isEmptyAddress reports it
	 * empty until updatePoiItemAddress supplies a real one.
	 */
	public static PoiItem valueOf(ValsarenControl.MapCoord coordinate)
	{
		PoiItem item = new PoiItem();
		item.location = coordinate;
		item.address = new ValsarenControl.Address();
		item.isCompactAddress = true;
		return item;
	}

	public static void updatePoiItemAddress(PoiItem poiItem, ValsarenControl.Address address)
	{
		poiItem.address = address;
		poiItem.isCompactAddress = false;
	}

	/**
	 * A null or compact address, or one without a street, counts as empty even when it has a city.
	 */
	public static boolean isEmptyAddress(PoiItem poiItem)
	{
		ValsarenControl.Address address = poiItem.address;
		if (address == null || poiItem.isCompactAddress || TextUtils.isEmpty(address.street))
		{
			return true;
		}

		return false;
	}

	public static boolean addCategoryInPoiItem(PoiItem poiItem, int categoryType)
	{
		return addCategoryInPoiItem(poiItem, PoiCategoryHelper.valueOf(categoryType));
	}

	/**
	 * Adds the category only if getCategories() does not already contain it, by equals, and
	 * returns whether it was added.
	 */
	public static boolean addCategoryInPoiItem(PoiItem poiItem, PoiItemCategory poiItemCategory)
	{
		if (!poiItem.getCategories().contains(poiItemCategory))
		{
			poiItem.addCategory(poiItemCategory);
			return true;
		}

		return false;
	}

	/**
	 * Joins "Item ", the item id and name when present, and the database form of the location. For
	 * example, id "42" and name "Cafe" give "Item 42 Cafe " followed by the location string.
	 */
	public static String generateId(PoiItem item)
	{
		String id = "" + "Item ";

		if (!TextUtils.isEmpty(item.itemId))
		{
			id += item.itemId + " ";
		}
		if (!TextUtils.isEmpty(item.name))
		{
			id += item.name + " ";
		}
		return id + LocationFormatter.toDatabaseString(item.location);
	}

	public static void fillDisplayedInfo(PoiItem poiItem, DisplayedInfo displayedInfo, Context context)
	{
		fillDisplayedInfo(poiItem, displayedInfo, context, true);
	}

	/**
	 * Clears displayedInfo, then fills it from the most specific source down to the coordinates; a
	 * null target or item leaves the target untouched.
	 */
	public static void fillDisplayedInfo(PoiItem poiItem, DisplayedInfo displayedInfo, Context context, boolean houseNumberFirst)
	{
		if (displayedInfo == null)
		{
			return;
		}

		if (poiItem == null)
		{
			return;
		}

		displayedInfo.clear();
		ValsarenControl.Address address = poiItem.address;

		boolean hasDescription = !TextUtils.isEmpty(poiItem.description);
		boolean hasDisplayedAddress = !TextUtils.isEmpty(poiItem.displayedAddress);

		// Name precedence runs user-given name, then item name, then primary category name. Each
		// step writes only while the name is still empty.
		if (!TextUtils.isEmpty(poiItem.userGivenName) && TextUtils.isEmpty(displayedInfo.name))
		{
			displayedInfo.name = poiItem.userGivenName;
		}
		if (!TextUtils.isEmpty(poiItem.name) && TextUtils.isEmpty(displayedInfo.name))
		{
			displayedInfo.name = poiItem.name;
		}

		PoiItemCategory primaryCategory = poiItem.getPrimaryCategory();
		if (primaryCategory != null && TextUtils.isEmpty(displayedInfo.name))
		{
			displayedInfo.name = primaryCategory.getName();
		}

		// The street becomes the name if nothing else has claimed it, otherwise the address. For
		// example, house number "12" and street "Main St" give "12, Main St", or "Main St, 12"
		// when houseNumberFirst is false.
		if (address != null && !TextUtils.isEmpty(address.street))
		{
			String fullStreetName = address.street;
			if (!TextUtils.isEmpty(address.houseNumber))
			{
				if (houseNumberFirst)
				{
					fullStreetName = address.houseNumber + ", " + fullStreetName;
				}
				else
				{
					fullStreetName = fullStreetName + ", " + address.houseNumber;
				}
			}
			displayedInfo.setNameOrAddress(fullStreetName);
		}

		if (address != null && !TextUtils.isEmpty(address.city) && TextUtils.isEmpty(displayedInfo.name))
		{
			displayedInfo.name = address.city;
		}

		// The displayed address overwrites any street placed in address above, which then blocks
		// the later setNameOrAddress fallbacks from touching address.
		if (hasDisplayedAddress)
		{
			displayedInfo.address = poiItem.displayedAddress;
		}

		// The category is used as the description only when there is no description and it is not
		// already the name, so it is not shown twice.
		if (hasDescription)
		{
			displayedInfo.setDescription(poiItem.description);
		}
		else if (poiItem.getPrimaryCategory() != null)
		{
			String categoryName = poiItem.getPrimaryCategory().getName();
			if (!TextUtils.equals(displayedInfo.name, categoryName))
			{
				displayedInfo.setDescription(categoryName);
			}
		}

		if (address != null && !TextUtils.isEmpty(address.adminHierarchy))
		{
			displayedInfo.setNameOrAddress(address.adminHierarchy);
		}

		if (address != null && !TextUtils.isEmpty(address.country) && context != null)
		{
			displayedInfo.setNameOrAddress(CountryController.getCountryNameByIso3Code(address.country, context));
		}

		// The formatted coordinates fill whichever of name or address is still empty.
		displayedInfo.setNameOrAddress(LocationFormatter.toString(poiItem.location));

		// Localisation happens only with a context; without one, raw keys stay in the fields.
		if (context != null)
		{
			displayedInfo.address = ViewUtils.processString(displayedInfo.address, context);

			// The "Profile.ValsarenUser" key is replaced by a localized string that includes the
			// app label, and every other value goes through ViewUtils.processString.
			if (TextUtils.equals(displayedInfo.description, "Profile.ValsarenUser"))
			{
				displayedInfo.description = context.getString(R.string.MainMenu_ValsarenUser_new, context.getString(R.string.app_label));
			}
			else
			{
				displayedInfo.description = ViewUtils.processString(displayedInfo.description, context);
			}

			if (TextUtils.equals(displayedInfo.name, "Profile.ValsarenUser"))
			{
				displayedInfo.name = context.getString(R.string.MainMenu_ValsarenUser_new, context.getString(R.string.app_label));
			}
			else
			{
				displayedInfo.name = ViewUtils.processString(displayedInfo.name, context);
			}
		}
	}

	public static DisplayedInfo generateDisplayedInfo(PoiItem poiItem, Context context)
	{
		DisplayedInfo displayedInfo = new DisplayedInfo();
		fillDisplayedInfo(poiItem, displayedInfo, context);
		return displayedInfo;
	}

	/**
	 * Coordinate-and-address variant: the house number always follows the street, adminHierarchy
	 * also fills the description, and the coordinates fill only an empty name. displayedInfo must
	 * be non-null.
	 */
	public static void fillDisplayedInfo(Context context, ValsarenControl.MapCoord coordinate, ValsarenControl.Address address, DisplayedInfo displayedInfo)
	{
		displayedInfo.clear();

		if (address != null && !TextUtils.isEmpty(address.street))
		{
			String fullStreetName = address.street;
			if (!TextUtils.isEmpty(address.houseNumber))
			{
				fullStreetName = fullStreetName + ", " + address.houseNumber;
			}
			displayedInfo.setNameOrAddress(fullStreetName);
		}

		if (address != null && !TextUtils.isEmpty(address.city) && TextUtils.isEmpty(displayedInfo.name))
		{
			displayedInfo.name = address.city;
		}

		if (address != null && !TextUtils.isEmpty(address.adminHierarchy))
		{
			displayedInfo.setNameOrAddress(address.adminHierarchy);
			displayedInfo.setDescription(address.adminHierarchy);
		}

		if (displayedInfo.name == null || displayedInfo.name.isEmpty())
		{
			displayedInfo.name = LocationFormatter.toString(coordinate);
		}

		if (context != null)
		{
			displayedInfo.address = ViewUtils.processString(displayedInfo.address, context);
			displayedInfo.description = ViewUtils.processString(displayedInfo.description, context);
			displayedInfo.name = ViewUtils.processString(displayedInfo.name, context);
		}
	}

	/**
	 * Null items are skipped, but items with null locations still add null entries; a null list
	 * gives an empty list.
	 */
	public static List<ValsarenControl.MapCoord> getLocationList(List<PoiItem> list)
	{
		List<ValsarenControl.MapCoord> locationList = new ArrayList<>();
		if (list == null) return locationList;
		for (PoiItem poiItem : list)
		{
			if (poiItem != null)
			{
				locationList.add(poiItem.location);
			}
		}

		return locationList;
	}

	/**
	 * Returns the first non-empty value among full street name, city, postal code and admin
	 * hierarchy, or an empty string.
	 */
	public static String generateAddressString(ValsarenControl.Address address)
	{
		if (address != null)
		{
			String fullStreetName = AddressFormatter.getFullStreetName(address);
			if (!TextUtils.isEmpty(fullStreetName))
			{
				return fullStreetName;
			}

			if (!TextUtils.isEmpty(address.city))
			{
				return address.city;
			}

			if (!TextUtils.isEmpty(address.postalCode))
			{
				return address.postalCode;
			}

			if (!TextUtils.isEmpty(address.adminHierarchy))
			{
				return address.adminHierarchy;
			}
		}

		return "";
	}

	/**
	 * Builds one comma-separated line from the localized name, user-given name, localized
	 * category, displayed address, address parts, country name and code, and the database form of
	 * the location. For example, name "Cafe" with nothing else gives "Cafe, " followed by the
	 * location string.
	 */
	public static String generateFullInfoString(PoiItem poiItem, Localizer localizer)
	{
		String info = localizer.getString(poiItem.name);
		if (TextUtils.isEmpty(info))
		{
			info = "";
		}

		if (!TextUtils.isEmpty(poiItem.userGivenName))
		{
			if (!TextUtils.isEmpty(info))
			{
				info += ", ";
			}
			info += poiItem.userGivenName;
		}

		PoiItemCategory primaryCategory = poiItem.getPrimaryCategory();
		String categoryName = primaryCategory != null ? primaryCategory.getSdkCategory().name : null;
		if (!TextUtils.isEmpty(categoryName))
		{
			String localizedCategoryName = localizer.getString(categoryName);
			if (!TextUtils.isEmpty(localizedCategoryName))
			{
				info += ", " + localizedCategoryName;
			}
		}

		if (!TextUtils.isEmpty(poiItem.displayedAddress))
		{
			info += ", " + poiItem.displayedAddress;
		}

		if (poiItem.address != null)
		{
			if (!TextUtils.isEmpty(poiItem.address.postalCode))
			{
				info += ", " + poiItem.address.postalCode;
			}

			String fullStreetName = AddressFormatter.getFullStreetName(poiItem.address);
			if (!TextUtils.isEmpty(fullStreetName))
			{
				info += ", " + fullStreetName;
			}

			if (!TextUtils.isEmpty(poiItem.address.adminHierarchy))
			{
				info += ", " + poiItem.address.adminHierarchy;
			}

			if (!TextUtils.isEmpty(poiItem.address.city))
			{
				info += ", " + poiItem.address.city;
			}

			if (!TextUtils.isEmpty(poiItem.address.country))
			{
				String countryName = localizer.getCountryName(poiItem.address.country);
				if (!TextUtils.isEmpty(countryName))
				{
					info += ", " + countryName;
				}
				// The raw country code is appended even when no localized country name was found.
				info += ", " + poiItem.address.country;
			}
		}

		info += ", " + LocationFormatter.toDatabaseString(poiItem.location);

		return info;
	}

	/**
	 * Three text slots whose setters fill only empty slots, so the first value written wins unless
	 * a field is assigned directly.
	 */
	public static class DisplayedInfo
	{
		public String name;
		public String description;
		public String address;

		/**
		 * Copies value into every slot that is still empty.
		 */
		public void setAllInfo(String value)
		{
			if (TextUtils.isEmpty(name))
			{
				name = value;
			}
			if (TextUtils.isEmpty(address))
			{
				address = value;
			}
			if (TextUtils.isEmpty(description))
			{
				description = value;
			}
		}

		/**
		 * Fills the name first, then the address; when both are already set, value is discarded.
		 */
		public void setNameOrAddress(String value)
		{
			if (TextUtils.isEmpty(name))
			{
				name = value;
			}
			else if (TextUtils.isEmpty(address))
			{
				address = value;
			}
		}

		public void setDescription(String value)
		{
			if (TextUtils.isEmpty(description))
			{
				description = value;
			}
		}

		public void clear()
		{
			name = null;
			description = null;
			address = null;
		}
	}
}
