/*
 * Builds the two display lines for a point of interest from its name, category, address parts,
 * area, admin hierarchy, country and coordinates. getPoiItemInfoInTwoLineMode runs fixed stages in
 * order. Each stage either claims the main line while it is still empty or appends to the second
 * line after a ", " separator, so earlier stages win the main line. getFullStreetName and isCity
 * feed that pass, and removeDuplicates tidies the second line at the end. Country names come from
 * CountryController and coordinate text from LocationFormatter.
 */
package com.valsaren.android.base.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.map.country.CountryController;

import java.util.List;

import evtavo.ValsarenControl.Address;
import evtavo.ValsarenControl.MapCoord;
import evtavo.ValsarenControl.RecordType;

public class AddressFormatter {
    /**
     * Returns "" when there is no street, the street alone when there is no road number, and
     * otherwise both joined: street "Main St" with road number "E4" gives "Main St, E4".
     */
    @NonNull
    public static String getFullStreetName(Address address) {
        if (TextUtils.isEmpty(address.street)) {
            return "";
        } else if (TextUtils.isEmpty(address.roadNumber)) {
            return address.street;
        } else {
            return String.format("%s, %s", address.street, address.roadNumber);
        }
    }

    /**
     * Returns (main line, second line). The main line ends non-empty, falling back to the
     * unknown-road string, while the second line may be empty. Two early returns skip all later
     * stages: a name together with a differing category, and an item that carries a prebuilt
     * displayedAddress.
     */
    public static Pair<String, String> getPoiItemInfoInTwoLineMode(PoiItem item, Context context) {
        // MAIN FIELD
        String mainField = item.userGivenName;
        if (TextUtils.isEmpty(mainField)) {
            mainField = item.name;
        }

        // SECOND LINE
        String secondLine = "";
        String categoryName = "";
        // The category takes the main line only when there is no name. It goes to the second line
        // only when it differs from the name ignoring case, so a place named "Parking" with
        // category "parking" shows the word once.
        PoiItemCategory category = item.getPrimaryCategory();
        if (category != null) {
            categoryName = category.getName();
            if (TextUtils.isEmpty(mainField)) {
                // First line empty: category in first line
                mainField = categoryName;
            } else if (!mainField.equalsIgnoreCase(categoryName)) {
                secondLine = categoryName;
            }
        }

        // A name plus a category is treated as enough, so the address is not consulted.
        if (!TextUtils.isEmpty(mainField) && !TextUtils.isEmpty(secondLine)) {
            return new Pair<>(mainField, secondLine);
        }

        // A preformatted address is appended after any category and ends the method, so it
        // bypasses deduplication and the coordinate fallback.
        if (!TextUtils.isEmpty(item.displayedAddress)) {
            if (!TextUtils.isEmpty(secondLine)) {
                secondLine += ", ";
            }
            secondLine += item.displayedAddress;
            if (TextUtils.isEmpty(mainField)) {
                mainField = context.getString(R.string.Hud_UnknownRoad);
            }
            return new Pair<>(mainField, secondLine);
        }

        // A fresh Address is used when the item has none, so the later stages read its fields
        // without guarding item.address against null.
        Address itemAddress = item.address != null ? item.address : new Address();

        // POSTCODE
        if (!TextUtils.isEmpty(itemAddress.postalCode)) {
            // The postcode claims the main line only if that line is empty. If the main line
            // equals the city it is joined to it, so "Alpha" becomes "Alpha, 0150"; otherwise it
            // goes to the second line.
            if (TextUtils.isEmpty(mainField)) {
                mainField = itemAddress.postalCode;
            } else if (!TextUtils.isEmpty(itemAddress.city) && mainField.equals(itemAddress.city)) {

                mainField += ", " + itemAddress.postalCode;
            } else {
                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine += ", ";
                }
                secondLine += itemAddress.postalCode;
            }
        }

        // MUNICIPALITY
        if (!TextUtils.isEmpty(item.areaName)) {
            // An approximate address keeps the area name off the main line, which leaves the main
            // line open for the street stage below.
            if (item.isAddressApproximate) {
                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine += ", ";
                }
                secondLine += item.areaName;

            } else {
                if (TextUtils.isEmpty(mainField)) {
                    mainField = item.areaName;
                } else {
                    if (!TextUtils.isEmpty(secondLine)) {
                        secondLine += ", ";
                    }
                    secondLine += item.areaName;
                }
            }
        }

        boolean hasStreet = false;
        String fullStreetName = getFullStreetName(itemAddress);
        // hasStreet is set only when the street becomes the main line, and it later selects the
        // "place near" wording.
        if (TextUtils.isEmpty(mainField)) {
            // STREET
            if (!fullStreetName.isEmpty()) {
                hasStreet = true;
                // HOUSE NUMBER
                if (!itemAddress.houseNumber.isEmpty()) {
                    // With a house number the main line reads number then street, as in "12, Main
                    // St"; without one it is just the street.
                    mainField += itemAddress.houseNumber;
                }
                if (!TextUtils.isEmpty(mainField)) {
                    mainField += ", ";
                }

                mainField += fullStreetName;
            }

        } else {
            // STREET
            if (!fullStreetName.isEmpty()) {
                // HOUSE NUMBER
                if (!TextUtils.isEmpty(itemAddress.houseNumber)
                        && !TextUtils.isEmpty(secondLine)) {
                    secondLine += ", ";
                }
                // When the main line is already taken, the house number and street go to the
                // second line instead; an empty house number adds nothing.
                secondLine += itemAddress.houseNumber;

                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine += ", ";
                }
                secondLine += fullStreetName;
            }
        }

        // CITY
        if (isCity(item.recordType) && !TextUtils.isEmpty(itemAddress.city)) {
            // For city record types the city name replaces whatever the earlier stages put in the
            // main line.
            mainField = itemAddress.city;
        }

        if (!TextUtils.isEmpty(itemAddress.adminHierarchy)) {
            // The hierarchy is split on commas, trimmed, and stripped of empty parts. With an
            // empty main line, "A, B, C" gives main "A" and adds "B, C" to the second line;
            // otherwise all parts are appended.
            List<String> listAdminHierarchy = StringUtils.splitWithTrimming(itemAddress.adminHierarchy, ",", true);

            if (TextUtils.isEmpty(mainField)) {
                if (listAdminHierarchy.size() == 1) {
                    // If only one item present for some reason it should be first
                    mainField = listAdminHierarchy.get(0);
                } else if (listAdminHierarchy.size() > 1) {
                    // Only the first one has to be used for the main field
                    mainField = listAdminHierarchy.get(0);
                    // other items should fill the second line
                    listAdminHierarchy.remove(0);

                    if (!TextUtils.isEmpty(secondLine)) {
                        secondLine += ", ";
                    }
                    secondLine += TextUtils.join(", ", listAdminHierarchy);
                }
            } else {
                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine += ", ";
                }
                secondLine += TextUtils.join(", ", listAdminHierarchy);
            }
        } else {
            if (!TextUtils.isEmpty(itemAddress.city)) {
                if (TextUtils.isEmpty(mainField)) {
                    // This one can happen when we have city coordinates and its name but no admin hierarchy
                    mainField = itemAddress.city;
                } else {
                    if (!TextUtils.isEmpty(secondLine)) {
                        secondLine += ", ";
                    }
                    secondLine += itemAddress.city;
                }
            }
        }


        // COUNTRY
        if (TextUtils.isEmpty(mainField)) {
            //if first line empty - search has only country, not approximate address
            mainField = CountryController.getCountryNameByIso3Code(itemAddress.country, context);
            // When only the country is known the second line is empty,
            // so we need to add coordinates there
            if (!TextUtils.isEmpty(mainField) && TextUtils.isEmpty(secondLine)) {
                // When only the country is known, its name takes the main line and the coordinates
                // fill the second line.
                secondLine = LocationFormatter.toString(item.location);
            }
        } else {
            if (TextUtils.isEmpty(secondLine)) {
                //if second line empty search has approximate address and we need fill coutry field
                if (!itemAddress.country.isEmpty()) {
                    // A set main line with an empty second line gets the country name, or the
                    // category name when the country field is empty.
                    secondLine = CountryController.getCountryNameByIso3Code(itemAddress.country, context);
                } else if (!categoryName.isEmpty()) {
                    // for locations we have no country here
                    secondLine = categoryName;
                }
            }
        }

        // Approximate results whose main line came from the street are wrapped in the localized
        // "place near" format string.
        if (item.isAddressApproximate && hasStreet) {
            mainField = context.getString(R.string.GeoItemsOnMap_PlaceNear, mainField);
        }

        MapCoord location = item.location;
        // A location at exactly 0,0 counts as absent; otherwise its text fills whichever line is
        // still empty, the main line first.
        if (location != null && (location.lat != 0 || location.lon != 0)) {
            // Here we check that data is valid (not all 0)
            if (TextUtils.isEmpty(mainField)) {
                mainField = LocationFormatter.toString(location);
            } else if (TextUtils.isEmpty(secondLine)) {
                secondLine = LocationFormatter.toString(location);
            }
        }

        if (TextUtils.isEmpty(mainField)) {
            //still empty - all data in second line?
            mainField = context.getString(R.string.Hud_UnknownRoad);
        }

        // Deduplication runs last so that it sees every appended part, and it also rejoins the
        // parts with a uniform ", ".
        secondLine = removeDuplicates(secondLine);

        return new Pair<>(mainField, secondLine);
    }

    /**
     * Example of usage: "Alpha, Beta, Gamma, Beta, Gamma, Delta"
     * will be cut to
     * "Alpha, Beta, Gamma, Delta"
     *
     * @param address usually string like "part1, part2, part3, ..."
     * @return origin string with last duplicates removed
     */
    private static String removeDuplicates(String address) {
        // Splitting drops empty and blank parts, so stray separators such as "A, , B" collapse to
        // "A, B" after rejoining.
        List<String> list = StringUtils.splitWithTrimming(address, ",", true);

        // Parts are compared ignoring case, so "Alpha" and "ALPHA" count as the same part.
        CollectionUtils.removeLastDuplicates(list, String::compareToIgnoreCase);

        return TextUtils.join(", ", list);
    }

    /**
     * True for the city-centre type and the five city types; null or any other record type gives
     * false.
     */
    private static boolean isCity(RecordType itemType) {
        return (itemType == RecordType.CityCenter) ||
                (itemType == RecordType.CityType1) ||
                (itemType == RecordType.CityType2) ||
                (itemType == RecordType.CityType3) ||
                (itemType == RecordType.CityType4) ||
                (itemType == RecordType.CityType5);
    }
}
