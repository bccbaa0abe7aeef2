/*
 * Builds an EniroDisplayedInfo holder from a PoiItem for the POI info screen. getDisplayedInfo
 * creates the holder and runs fill steps in a fixed order: map report text, user avatar path, then
 * company or people data (whichever the Eniro data carries first), images, favourite flag, and
 * finally fillLastInfo. Because fillLastInfo only fills a title, subtitle or address line that is
 * still empty, values set by earlier steps win. Company opening hours are checked against the
 * device clock and zone, parsing "H:mm" strings and reporting unparsable ones to Crashlytics.
 */
package com.valsaren.android.regular.hud.poi_info.eniro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.base.common.utils.WordUtils;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public class EniroPoiHelper {

	/**
	 * "H" takes one- or two-digit hours, so "9:00" and "17:30" both parse, while a value such as
	 * "9.00" fails and ends in the DateTimeParseException handlers.
	 */
	private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("H:mm");

	/**
	 * Mutable result holder. mainInfo, favouriteInfo and the four lists start non-null, while
	 * birthdayInfo, openingHoursInfo and mapReportInfo stay null until a fill step creates them,
	 * so readers must null-check those three.
	 */
	public static class EniroDisplayedInfo {

		public MainInfo mainInfo = new MainInfo();

		public BirthdayInfo birthdayInfo;

		public FavouriteInfo favouriteInfo = new FavouriteInfo();

		public OpeningHoursInfo openingHoursInfo;

		public List<String> phoneNumbers = new ArrayList<>();

		public List<String> urls = new ArrayList<>();

		public List<String> emails = new ArrayList<>();

		public List<String> imagesUrls = new ArrayList<>();

		public MapReportInfo mapReportInfo;

		public static class MainInfo {
			public String title;

			public String subtitle;

			public String address1;

			public String address2;

			public String imageUrl;

			public String imagePath;

			public boolean canAddToContacts;

			public Drawable imageDrawable;

			public String userName;
		}

		public static class FavouriteInfo {
			public boolean isFavourite;
		}

		public static class BirthdayInfo {

			public String day;

			public String month;

			public String fullText;
		}

		public static class OpeningHoursInfo {

			public boolean isOpened;

			public String statusText;

			public String mainText;

			public List<DayInfo> daysInfo = new ArrayList<>();

			public static class DayInfo {

				public String name;

				public String description;

				/**
				 * Builds one row of the weekly list. calendarWeekDay is a java.util.Calendar day
				 * constant used to index getWeekdays(), whose slot 0 is empty and slot 1 is
				 * Sunday; passing a DayOfWeek value instead would shift every name by one. dayInfo
				 * must be non-null. A closed day gets the localized closed string instead of a
				 * range such as "8:00 - 16:00".
				 */
				public static DayInfo from(PoiItem.DayInfo dayInfo, Context context, DateFormatSymbols weekDaysSymbols, int calendarWeekDay) {
					DayInfo res = new DayInfo();
					res.name = WordUtils.capitalize(weekDaysSymbols.getWeekdays()[calendarWeekDay]);

					if (dayInfo.isOpened) {
						res.description = dayInfo.from + " - " + dayInfo.to;
					} else {
						res.description = context.getString(R.string.Eniro_SlideUp_Company_Closed);
					}

					return res;
				}
			}
		}

		public static class MapReportInfo {

			public String confirmText;

			public String rejectText;
		}
	}

	public static EniroDisplayedInfo getDisplayedInfo(Context context, PoiItem item) {
		EniroDisplayedInfo res = new EniroDisplayedInfo();

		PoiItemHelper.DisplayedInfo commonInfo = new PoiItemHelper.DisplayedInfo();
		PoiItemHelper.fillDisplayedInfo(item, commonInfo, context);

		// Runs first so the report's title, subtitle and icon are set before fillLastInfo, which
		// only fills a title or subtitle that is still empty.
		if (item.mapReportData != null) {
			fillMapReportData(context, res, item.mapReportData);
		}

		if (item.userData != null) {
			fillUserData(res, item.userData);
		}

		// Only the first non-null of company, people and geo data is used, so an item carrying
		// both company and people data gets company fields only.
		if (item.eniroData != null) {
			if (item.eniroData.companyData != null) {
				fillCompanyData(context, res, item);
			} else if (item.eniroData.peopleData != null) {
				fillPeopleData(context, res, item);
			} else if (item.eniroData.geoData != null) {
				fillGeoData(res, item);
			}
		}

		updateImagesInfo(item, res);

		fillFavouriteInfo(res, item);

		//This method must be called after all methods above
		fillLastInfo(context, res, item);

		return res;
	}

	/**
	 * Replaces the default empty list with the company's own list reference, so the result and the
	 * item share one list; without company data the empty list stays.
	 */
	public static void updateImagesInfo(PoiItem item, EniroDisplayedInfo res) {
		if (item.eniroData != null && item.eniroData.companyData != null) {
			res.imagesUrls = item.eniroData.companyData.imageUrls;
		}
	}

	public static void fillMapReportData(Context context, EniroDisplayedInfo res, PoiItem.MapReportData mapReportData) {
		EniroDisplayedInfo.MapReportInfo mapReportInfo = new EniroDisplayedInfo.MapReportInfo();

		res.mainInfo.title = context.getString(mapReportData.mapReportType.getDescriptionId());
		res.mainInfo.subtitle = context.getString(mapReportData.eventType.nameId);
		res.mainInfo.imageDrawable = ContextCompat.getDrawable(context, mapReportData.eventType.secondaryIconId);

		mapReportInfo.confirmText = context.getString(mapReportData.mapReportType.getSubmitTextId());
		mapReportInfo.rejectText = context.getString(mapReportData.mapReportType.getRefuseTextId());

		// Only the first comment feeds the card. Its author becomes userName, falling back to the
		// generic-user string built around the app label when empty. Its text goes into address1,
		// which fillLastInfo then leaves untouched.
		if (mapReportData.comments != null && mapReportData.comments.length > 0) {
			String userName = mapReportData.comments[0].getUserName();
			if (TextUtils.isEmpty(userName)) {
				userName = context.getString(R.string.MainMenu_ValsarenUser_new, context.getString(R.string.app_label));
			}
			res.mainInfo.userName = userName;
			res.mainInfo.address1 = mapReportData.comments[0].getText();

		}

		res.mapReportInfo = mapReportInfo;
	}

	public static void fillUserData(EniroDisplayedInfo res, PoiItem.UserData userData) {
		res.mainInfo.imagePath = userData.userAvatarPath;
	}

	public static void fillCompanyData(Context context, EniroDisplayedInfo res, PoiItem item) {

		if (item.eniroData == null || item.eniroData.companyData == null) {
			return;
		}

		PoiItem.EniroCompanyData companyData = item.eniroData.companyData;

		// links is looked up by LinkType; logo, homepage and email each contribute at most one
		// entry, and a missing key leaves the field or list unchanged.
		PoiItem.Link imageLink = companyData.links.get(PoiItem.LinkType.MOBILE_LOGO);
		if (imageLink != null) {
			res.mainInfo.imageUrl = imageLink.href;
		}

		PoiItem.Link homepageLink = companyData.links.get(PoiItem.LinkType.HOMEPAGE);
		if (homepageLink != null) {
			res.urls.add(homepageLink.href);
		}

		PoiItem.Link emailLink = companyData.links.get(PoiItem.LinkType.EMAIL);
		if (emailLink != null) {
			res.emails.add(emailLink.href);
		}

		if (item.eniroData.companyData.workHours != null && item.eniroData.companyData.workHours.size() > 0) {

			EniroDisplayedInfo.OpeningHoursInfo openingHoursInfo = new EniroDisplayedInfo.OpeningHoursInfo();
			res.openingHoursInfo = openingHoursInfo;

			Map<DayOfWeek, PoiItem.DayInfo> workHours = item.eniroData.companyData.workHours;

			// Today comes from the system clock and default zone, and plus(1) wraps, so Sunday's
			// tomorrow is Monday. workHours must hold today's entry, and tomorrow's whenever today
			// neither is open nor will open, since both are dereferenced without null checks.
			DayOfWeek today = ZonedDateTime.now().getDayOfWeek();
			PoiItem.DayInfo todayWorkHours = workHours.get(today);
			PoiItem.DayInfo tomorrowWorkHours = workHours.get(today.plus(1));

			if (isOpened(todayWorkHours)) {
				res.openingHoursInfo.isOpened = true;
				res.openingHoursInfo.statusText = context.getString(R.string.Eniro_SlideUp_Company_Opened);
				res.openingHoursInfo.mainText = context.getString(R.string.Eniro_SlideUp_Company_ClosesAt, todayWorkHours.to);
			} else {
				res.openingHoursInfo.isOpened = false;
				res.openingHoursInfo.statusText = context.getString(R.string.Eniro_SlideUp_Company_Closed);

				// With today's hours 9:00–17:00: at 8:00 willOpen is true and the text shows
				// today's 9:00; at 18:00 control falls through to tomorrow's opening time, or to
				// an empty string when tomorrow is closed.
				if (willOpen(todayWorkHours)) {
					res.openingHoursInfo.mainText = context.getString(R.string.Eniro_SlideUp_Company_OpensText, todayWorkHours.from);
				} else if (tomorrowWorkHours.isOpened) {
					res.openingHoursInfo.mainText = context.getString(R.string.Eniro_SlideUp_Company_OpensText, tomorrowWorkHours.from);
				} else {
					res.openingHoursInfo.mainText = "";
				}
			}

			// The weekly list is built Monday to Sunday whatever the locale's first weekday, and
			// it needs all seven days present in workHours.
			DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());

			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.MONDAY), context, dateFormatSymbols, Calendar.MONDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.TUESDAY), context, dateFormatSymbols, Calendar.TUESDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.WEDNESDAY), context, dateFormatSymbols, Calendar.WEDNESDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.THURSDAY), context, dateFormatSymbols, Calendar.THURSDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.FRIDAY), context, dateFormatSymbols, Calendar.FRIDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.SATURDAY), context, dateFormatSymbols, Calendar.SATURDAY));
			openingHoursInfo.daysInfo.add(EniroDisplayedInfo.OpeningHoursInfo.DayInfo.from(workHours.get(DayOfWeek.SUNDAY), context, dateFormatSymbols, Calendar.SUNDAY));
		}
	}

	/**
	 * Open when now lies in [from, to). When to is not after from, the hours cross midnight: for
	 * 22:00–2:00, 23:00 and 1:00 count as open and 10:00 does not. Equal times such as 0:00–0:00
	 * land in the same branch and count as open all day. Unparsable hours are logged to
	 * Crashlytics and treated as open.
	 */
	private static boolean isOpened(PoiItem.DayInfo dayInfo) {
		if (!dayInfo.isOpened) {
			return false;
		} else {
			try {
				LocalTime fromTime = LocalTime.parse(dayInfo.from, TIME_FORMATTER);
				LocalTime toTime = LocalTime.parse(dayInfo.to, TIME_FORMATTER);
				LocalTime now = LocalTime.now();
				if (toTime.isAfter(fromTime)) { // same day opening time
					return !fromTime.isAfter(now) && now.isBefore(toTime); // now is not before from time and now is before to time
				} else { // different day opening time
					return !fromTime.isAfter(now) || now.isBefore(toTime); // now is not before from time or now is before to time
				}
			} catch (DateTimeParseException e) {
				Crashlytics.log("Invalid working hours: " + dayInfo.from + "/" + dayInfo.to);
				Crashlytics.logException(e);
				return true;
			}
		}
	}

	/**
	 * True only when today is an opening day and now is strictly before its opening time; unlike
	 * isOpened, a parse failure yields false, so the caller moves on to tomorrow's hours.
	 */
	private static boolean willOpen(PoiItem.DayInfo dayInfo) {
		if (!dayInfo.isOpened) {
			return false;
		} else {
			try {
				LocalTime fromTime = LocalTime.parse(dayInfo.from, TIME_FORMATTER);
				LocalTime now = LocalTime.now();
				return now.isBefore(fromTime);
			} catch (DateTimeParseException e) {
				Crashlytics.log("Invalid working hours: " + dayInfo.from);
				Crashlytics.logException(e);
				return false;
			}
		}
	}

	/**
	 * The age subtitle is written before the null check, so it applies even without peopleData;
	 * canAddToContacts then depends only on whether peopleData exists.
	 */
	public static void fillPeopleData(Context context, EniroDisplayedInfo res, PoiItem item) {

		if (EniroUtils.canShowAge(item.age)) {
			res.mainInfo.subtitle = context.getString(R.string.Eniro_SlideUp_Person_Years, item.age);
		}

		if (item.eniroData == null || item.eniroData.peopleData == null) {
			res.mainInfo.canAddToContacts = false;
			return;
		} else {
			res.mainInfo.canAddToContacts = true;
		}

		if (item.eniroData.peopleData.birthday != null) {

			EniroDisplayedInfo.BirthdayInfo birthdayInfo = new EniroDisplayedInfo.BirthdayInfo();

			res.birthdayInfo = birthdayInfo;

			Date birthday = item.eniroData.peopleData.birthday;

			// Day and month are taken in the device's default zone, so they follow that zone
			// rather than UTC.
			ZonedDateTime birthdayZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(birthday.getTime()), ZoneId.systemDefault());

			DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());

			birthdayInfo.day = String.valueOf(birthdayZonedDateTime.getDayOfMonth());
			// getMonthValue is 1-based and getShortMonths is 0-based, so March (3) reads slot 2.
			birthdayInfo.month = symbols.getShortMonths()[birthdayZonedDateTime.getMonthValue() - 1];

			// FORMAT_NO_YEAR leaves only day and month in the sentence built around the person's
			// name.
			String formattedBirthday = DateUtils.formatDateTime(context, birthday.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
			birthdayInfo.fullText = context.getString(R.string.Eniro_SlideUp_Person_BirthdayText, item.name, formattedBirthday);
		}
	}

	public static void fillFavouriteInfo(EniroDisplayedInfo res, PoiItem item) {
		res.favouriteInfo.isFavourite = item.favourite;
	}

	/**
	 * Fills only the gaps left by earlier steps, using a fresh PoiItemHelper pass, and then
	 * replaces phoneNumbers outright with the item's list, discarding any earlier value.
	 */
	public static void fillLastInfo(Context context, EniroDisplayedInfo res, PoiItem item) {

		PoiItemHelper.DisplayedInfo commonInfo = new PoiItemHelper.DisplayedInfo();
		PoiItemHelper.fillDisplayedInfo(item, commonInfo, context, false);

		//fill name and description
		if (TextUtils.isEmpty(res.mainInfo.title)) {
			res.mainInfo.title = commonInfo.name;
		}

		if (TextUtils.isEmpty(res.mainInfo.subtitle) && !TextUtils.isEmpty(commonInfo.description)) {
			res.mainInfo.subtitle = commonInfo.description;
		}

		//fill address
		if (item.address != null) {
			Pair<String, String> addressPair = EniroSearchUtils.formatAddressInTwoLineMode(item.address);

			// Case-insensitive containment: if the title is part of the address's first line, that
			// longer line becomes the title and address1 keeps any earlier value. An empty title
			// is contained in every string, so it is replaced by the first line too. Otherwise the
			// first line goes into address1 only if nothing set it earlier.
			if (addressPair.first.toLowerCase().contains(res.mainInfo.title.toLowerCase())) { // address first line contains the name
				res.mainInfo.title = addressPair.first;
			} else if (TextUtils.isEmpty(res.mainInfo.address1)) {
				res.mainInfo.address1 = addressPair.first;
			}

			if (TextUtils.isEmpty(res.mainInfo.address2)) {
				res.mainInfo.address2 = addressPair.second;
			}
		}

		//fill phone numbers
		res.phoneNumbers = item.getPhoneNumbers();
	}

	public static void fillGeoData(EniroDisplayedInfo res, PoiItem item) {

	}

}
