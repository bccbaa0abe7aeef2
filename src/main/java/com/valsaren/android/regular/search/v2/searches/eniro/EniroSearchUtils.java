/*
 * Static helpers that move Eniro search data into the app's models and back out for display.
 * fillWorkingHours turns the first structured opening-hours period into a day-of-week map.
 * fillAddress copies address parts onto a ValsarenControl.Address and builds a comma-joined
 * display string through addToDisplayedAddress. formatAddressInTwoLineMode reads that address back
 * into two lines and uses the joined string as a fallback. addLink, getPoiItemTitle and
 * parseDouble are small lookups that skip empty values and return nothing, "" or null instead of
 * failing.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import android.text.TextUtils;
import android.util.Pair;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.common.utils.CollectionUtils;
import com.valsaren.android.base.common.utils.StringUtils;
import com.valsaren.android.regular.search.v2.searches.eniro.models.Address;
import com.valsaren.android.regular.search.v2.searches.eniro.models.CompanyFeature;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.ValsarenControl;

import org.threeten.bp.DayOfWeek;

public class EniroSearchUtils {
	public static void fillWorkingHours(PoiItem.EniroCompanyData dst, CompanyFeature companyFeature) {
		// Only the first period is read. An empty list or a null anywhere along this chain returns
		// early and leaves dst.workHours unchanged.
		if (companyFeature == null || companyFeature.products == null ||
				companyFeature.products.openingHoursStructured == null || companyFeature.products.openingHoursStructured.periods == null ||
				companyFeature.products.openingHoursStructured.periods.size() <= 0)
			return;

		CompanyFeature.Period period = companyFeature.products.openingHoursStructured.periods.get(0);
		if (period == null || period.week == null)
			return;

		CompanyFeature.Week week = period.week;
		Map<DayOfWeek, PoiItem.DayInfo> workHours = new HashMap<>();
		// The days are put in order, so a null week.wed throws after Monday and Tuesday are
		// already in the local map. That partial map is discarded, because dst is only written
		// below.
		try {
			workHours.put(DayOfWeek.MONDAY, week.mon.toDayInfo());
			workHours.put(DayOfWeek.TUESDAY, week.tue.toDayInfo());
			workHours.put(DayOfWeek.WEDNESDAY, week.wed.toDayInfo());
			workHours.put(DayOfWeek.THURSDAY, week.thu.toDayInfo());
			workHours.put(DayOfWeek.FRIDAY, week.fri.toDayInfo());
			workHours.put(DayOfWeek.SATURDAY, week.sat.toDayInfo());
			workHours.put(DayOfWeek.SUNDAY, week.sun.toDayInfo());
		} catch (NullPointerException ignored) {
			// a missing day invalidates the whole week, so no working hours are set
			return;
		}

		// Reached only when all seven days converted, so dst.workHours is either a full week or
		// left as it was.
		dst.workHours = workHours;
	}

	private static final String ADDRESS_COMPONENT_DELIMITER = " ";

	/**
	 * Each non-empty part is set on dst and appended to dst.adminHierarchy in the order street,
	 * number, postcode, area. For example, "Storgatan", "5", "11122", "Stockholm" with an empty
	 * hierarchy give "Storgatan, 5, 11122, Stockholm". Empty parts leave their dst field as it
	 * was. srs is dereferenced without a check.
	 */
	public static void fillAddress(ValsarenControl.Address dst, com.valsaren.android.regular.search.v2.searches.eniro.models.Address srs) {
		if (srs.street != null)
		{
			if (!TextUtils.isEmpty(srs.street.name)) {
				dst.street = srs.street.name;
				// This appends rather than replaces, so any text already in adminHierarchy stays
				// in front.
				dst.adminHierarchy = addToDisplayedAddress(dst.adminHierarchy, dst.street);
			}

			if (!TextUtils.isEmpty(srs.street.number)) {
				dst.houseNumber = srs.street.number;
				dst.adminHierarchy = addToDisplayedAddress(dst.adminHierarchy, dst.houseNumber);
			}
		}

		if (!TextUtils.isEmpty(srs.postCode)) {
			dst.postalCode = srs.postCode;
			dst.adminHierarchy = addToDisplayedAddress(dst.adminHierarchy, dst.postalCode);
		}

		if (!TextUtils.isEmpty(srs.postArea)) {
			dst.city = srs.postArea;
			dst.adminHierarchy = addToDisplayedAddress(dst.adminHierarchy, dst.city);
		}
	}

	/**
	 * A null or empty dst yields value alone; otherwise ", " joins the two. For example,
	 * ("Storgatan", "5") gives "Storgatan, 5".
	 */
	public static String addToDisplayedAddress(String dst, String value) {
		if (!TextUtils.isEmpty(dst))
			dst += ", ";
		else
			dst = "";

		return dst + value;
	}

	/**
	 * A null linkValue adds nothing; otherwise only its href is used.
	 */
	public static void addLink(PoiItem.EniroCompanyData res, CompanyFeature.Link linkValue, PoiItem.LinkType type) {
		if (linkValue != null) {
			addLink(res, linkValue.href, type);
		}
	}

	/**
	 * The link is put into res.links under type only when href is non-empty, so a missing email or
	 * website creates no entry.
	 */
	public static void addLink(PoiItem.EniroCompanyData res, String href, PoiItem.LinkType type) {
		PoiItem.Link link = new PoiItem.Link();

		if (TextUtils.isEmpty(href)) {
			// skip value
		} else if (!TextUtils.isEmpty(href)) {
			link.href = href;
		}

		if (!TextUtils.isEmpty(link.href)) {
			res.links.put(type, link);
		}
	}

	/**
	 * The first line is street and number, the second postal code and city, each joined with a
	 * space. When the first line is empty, the second moves up. When the second is then empty, it
	 * is rebuilt from the adminHierarchy parts not already shown.
	 */
	public static Pair<String, String> formatAddressInTwoLineMode(ValsarenControl.Address address) {
		String firstLine = StringUtils.join(ADDRESS_COMPONENT_DELIMITER, true, address.street, address.houseNumber);
		String secondLine = StringUtils.join(ADDRESS_COMPONENT_DELIMITER, true, address.postalCode, address.city);
		if (firstLine.isEmpty()) {
			firstLine = secondLine;
			secondLine = "";
		}

		if (secondLine.isEmpty() && !TextUtils.isEmpty(address.adminHierarchy)) {
			List<String> adminHierarchy = StringUtils.splitWithTrimming(address.adminHierarchy, ",", true);
			// removeAll matches by equals, so only exact, case-sensitive copies of the shown parts
			// drop out. For example, "Storgatan, 5, Södermalm, Stockholm" with street "Storgatan"
			// and number "5" leaves "Södermalm" and "Stockholm".
			adminHierarchy.removeAll(Arrays.asList(address.street, address.houseNumber, address.postalCode, address.city));
			// Repeated entries are then pruned with a case-insensitive compare before the rest are
			// joined into the second line.
			CollectionUtils.removeLastDuplicates(adminHierarchy, String::compareToIgnoreCase);
			secondLine = StringUtils.join(ADDRESS_COMPONENT_DELIMITER, true, adminHierarchy);
		}

		return new Pair<>(firstLine, secondLine);
	}


	/**
	 * Returns the first non-empty of the user-given name, the item name and the primary category
	 * name, else "".
	 */
	public static String getPoiItemTitle(PoiItem poiItem) {
		if (!TextUtils.isEmpty(poiItem.userGivenName)) {
			return poiItem.userGivenName;
		} else if (!TextUtils.isEmpty(poiItem.name)) {
			return poiItem.name;
		}

		PoiItemCategory category = poiItem.getPrimaryCategory();
		if (category != null) {
			String categoryTitle = category.getName();
			if (!TextUtils.isEmpty(categoryTitle)) {
				return categoryTitle;
			}
		}

		return "";
	}

	/**
	 * Returns null for null or unparsable text instead of throwing, so callers can test for a
	 * missing number. For example, "59.33" gives 59.33 and "abc" gives null.
	 */
	public static Double parseDouble(String value) {
		if (value == null)
			return null;

		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException ignored) {
			return null;
		}
	}
}
