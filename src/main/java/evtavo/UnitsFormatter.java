package evtavo;

import java.util.Locale;

/**
 * Utility class to format distance, time and speed depending on given locale.
 */
public class UnitsFormatter {
	public enum Unit {
		METERS,
		KILOMETERS,
		YARDS,
		MILES,
		DAYS,
		HOURS,
		MINUTES,
		KILOMETERS_PER_HOUR,
		MILES_PER_HOUR,
		METERS_PER_SECOND;
	}
	
	public enum FormatWidth {
		WIDE,
		SHORT,
		NARROW
	}

	/**
	 * Format quantity for the unit according to the locale and specified formatting options.
	 *
	 * @param quantity The amount of units to be formated.
	 * @param unit The unit of quantity.
	 * @param locale Localization info.
	 * @param width Specifies the abbreviation to use for specified quantity.
	 *
	 * @return The string representation of quantity in provided units.
	 **/
	public static String format(double quantity, Unit unit, Locale locale, FormatWidth width) {
		// Unit and width are sent as ordinals, so reordering either enum changes what the native
		// formatter receives.
		return format(quantity, unit.ordinal(), localeToString(locale), width.ordinal());
	}
	
	private static String localeToString(Locale locale) {
		// Builds a language tag from language and country only, for example "en-GB", or just "fr"
		// when there is no country; the variant is dropped.
		String tag = locale.getLanguage();
		String country = locale.getCountry();
		if (!country.isEmpty()) {
			tag += '-';
			tag += country;
		}
		return tag;
	}
		

	private static native String format(double quantity, int unit, String langAndCountry, int formatWidth);
}
