/*
 * A Gson model of one company in an Eniro response, with its conversion to the app's PoiItem.
 * toPoiItem copies identity, name, phone numbers, rating, links, the first coordinate and the
 * address into the PoiItem and an attached company data block. It hands links, address filling and
 * opening hours to EniroSearchUtils. The nested classes mirror the JSON structure, and Weekdays
 * turns one day's opening hours into a PoiItem.DayInfo.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import java.util.List;

import evtavo.ValsarenControl;

public class CompanyFeature implements EniroFeature {
    public String id;
    public String relevanceLevel;
    public int order;
    public int backEndPoints;
    public CompanyInfo companyInfo;
    public List<PhoneNumber> phoneNumbers;
    public Rating rating;
    public Links links;
    public Products products;
    public Address address;

    @Override
    public PoiItem toPoiItem() {
        PoiItem poi = new PoiItem();

        poi.eniroData = new PoiItem.EniroData();
        // The same id serves as both the item id and the Eniro id.
        poi.itemId = poi.eniroData.id = id;

        PoiItem.EniroCompanyData companyData = new PoiItem.EniroCompanyData();
        // Ranking fields are copied as they are. order and backEndPoints stay 0 when the JSON
        // lacks them.
        companyData.order = order;
        companyData.relevanceLevel = relevanceLevel;
        companyData.backEndPoints = backEndPoints;

        // Without companyInfo, the name and description stay unset.
        if (companyInfo != null) {
            poi.name = companyInfo.companyName;
            poi.description = companyInfo.companyText;
        }

        // phoneNumbers, rating and links may be missing from the response and are then
        // skipped.
        if (phoneNumbers != null)
            for (PhoneNumber phoneNumber : phoneNumbers)
                poi.getPhoneNumbers().add(phoneNumber.phoneNumber);

        if (rating != null) {
            // Writes into the rating object that companyData already holds. With no rating in the
            // response, that object keeps whatever PoiItem gave it.
            companyData.rating.averageRating = rating.averageRating;
            companyData.rating.numberOfRatings = rating.numberOfRatings;
            companyData.rating.numberOfReviews = rating.numberOfReviews;
            companyData.rating.showReviews = rating.showReviews;
        }

        if (links != null) {
            // Each link type goes to addLink in this fixed order; mobileSlideshow is not passed
            // on.
            EniroSearchUtils.addLink(companyData, links.email, PoiItem.LinkType.EMAIL);
            EniroSearchUtils.addLink(companyData, links.facebook, PoiItem.LinkType.FACEBOOK);
            EniroSearchUtils.addLink(companyData, links.homepage, PoiItem.LinkType.HOMEPAGE);
            EniroSearchUtils.addLink(companyData, links.infoPage, PoiItem.LinkType.INFO_PAGE);
            EniroSearchUtils.addLink(companyData, links.logo, PoiItem.LinkType.LOGO);
            EniroSearchUtils.addLink(companyData, links.mobileLogo, PoiItem.LinkType.MOBILE_LOGO);
            EniroSearchUtils.addLink(companyData, links.twitter, PoiItem.LinkType.TWITTER);
            EniroSearchUtils.addLink(companyData, links.coverPhoto, PoiItem.LinkType.COVER_PHOTO);
        }

        poi.eniroData.companyData = companyData;

        // Only the first coordinate is used. With no address, location or coordinates,
        // poi.location stays unset.
        if (address != null && address.location != null && address.location.coordinate != null &&
                !address.location.coordinate.isEmpty())
            poi.location = address.location.coordinate.get(0).toMapCoord();

        ValsarenControl.Address addr = new ValsarenControl.Address();
        // addr is created and filled even when address is null, and it is always assigned to
        // poi.address.
        EniroSearchUtils.fillAddress(addr, address);
        // Opening hours are read from this feature and written into companyData.
        EniroSearchUtils.fillWorkingHours(companyData, this);
        poi.address = addr;
        // Read after fillAddress so that it shows any adminHierarchy that call set.
        poi.displayedAddress = addr.adminHierarchy;

        poi.eniroData.type = PoiItem.EniroType.COMPANY;

        return poi;
    }

    public static class CompanyInfo {
        public String companyName;
        public String companyText;
    }

    public static class Rating {
        public float averageRating;
        public int numberOfRatings;
        public int numberOfReviews;
        public boolean showReviews;
    }

    public static class Links {
        public Link email;
        public MobileSlideShow mobileSlideshow;
        public Link facebook;
        public Link homepage;
        public Link infoPage;
        public Link logo;
        public Link mobileLogo;
        public Link twitter;
        public Link coverPhoto;
    }

    public static class MobileSlideShow {
        public List<Link> images;
    }

    public static class Link {
        public String label;
        public String href;

        /**
         * Only href is set; label stays null.
         */
        public Link(String href) {
            this.href = href;
        }
    }

    public static class Products {
        public OpeningHoursStructured openingHoursStructured;
    }

    public static class OpeningHoursStructured {
        public List<Period> periods;
        public String name;
        public String text;
    }

    public static class Period {
        public String title;
        public boolean main;
        public Week week;
    }

    /**
     * Holds one entry per weekday key; a day absent from the JSON stays null.
     */
    public static class Week {
        public Weekdays mon;
        public Weekdays tue;
        public Weekdays wed;
        public Weekdays thu;
        public Weekdays fri;
        public Weekdays sat;
        public Weekdays sun;
    }

    public static class Weekdays {
        public String type;
        public List<Open> open;

        /**
         * Only TIME_SPAN marks the day open, and only the first open span is used. For example,
         * spans 08:00–12:00 and 13:00–17:00 give from 08:00 and to 12:00, dropping the second
         * span. Any other type, including null, gives a closed day with no times.
         */
        public PoiItem.DayInfo toDayInfo() {
            PoiItem.DayInfo info = new PoiItem.DayInfo();

            if (TextUtils.equals("TIME_SPAN", type)) {
                info.isOpened = true;
                info.from = open.get(0).from;
                info.to = open.get(0).to;
            } else
                info.isOpened = false;

            return info;
        }
    }

    public static class Open {
        public String from;
        public String to;
    }
}
