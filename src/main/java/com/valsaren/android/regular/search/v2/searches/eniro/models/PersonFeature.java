/*
 * A Gson model of a person in an Eniro response, with its conversion to a PoiItem. toPoiItem
 * copies the id, phone numbers and name, plus the first address and that address's first
 * coordinate. It then parses the birthday to set both a birthday Date and an age. A birthday that
 * fails to parse is logged, leaves those two fields unset, and the rest of the PoiItem is still
 * returned.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public class PersonFeature implements EniroFeature {
    /**
     * One shared formatter is enough because threetenbp formatters are immutable. The fixed
     * pattern and US locale keep parsing independent of the device locale.
     */
    private static final DateTimeFormatter BIRTHDAY_FORMATTER
            = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

    public String ecoId;
    public String firstName;
    public String lastName;
    public String birthday;
    public List<PhoneNumber> phoneNumbers;
    public List<Address> addresses;

    @Override
    public PoiItem toPoiItem() {
        PoiItem poi = new PoiItem();

        poi.eniroData = new PoiItem.EniroData();
        // ecoId serves as both the item id and the Eniro id.
        poi.itemId = poi.eniroData.id = ecoId;
        poi.eniroData.type = PoiItem.EniroType.PEOPLE;

        poi.eniroData.peopleData = new PoiItem.EniroPeopleData();

        // phoneNumbers may be missing from the response and is then skipped.
        if (phoneNumbers != null)
            for (PhoneNumber phoneNumber : phoneNumbers)
                poi.getPhoneNumbers().add(phoneNumber.phoneNumber);

        // When both names are present, the result is the first and last name joined by one space.
        if (!TextUtils.isEmpty(firstName))
            poi.name = firstName + " ";

        if (!TextUtils.isEmpty(lastName))
            poi.name += lastName;

        // Only the first address is used; any others are ignored.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);

            if (address.location != null && address.location.coordinate != null &&
                    !address.location.coordinate.isEmpty())
                poi.location = address.location.coordinate.get(0).toMapCoord();

            ValsarenControl.Address addr = new ValsarenControl.Address();
            EniroSearchUtils.fillAddress(addr, address);
            poi.address = addr;
            poi.displayedAddress = addr.adminHierarchy;
        }

        if (!TextUtils.isEmpty(birthday)) {
            try {
                LocalDate date = LocalDate.parse(birthday, BIRTHDAY_FORMATTER);
                LocalDate now = LocalDate.now(ZoneId.systemDefault());
                // The Date is midnight UTC of the birthday, whatever the device time zone.
                poi.eniroData.peopleData.birthday = new Date(date.atStartOfDay(ZoneOffset.UTC)
                        .toInstant().toEpochMilli());
                // The age counts whole years from the birthday to today in the device time zone.
                // The day before an anniversary therefore still gives the lower age.
                poi.age = date.until(now).getYears();
            } catch (DateTimeParseException e) {
                e.printStackTrace();
            }
        }

        return poi;
    }
}
