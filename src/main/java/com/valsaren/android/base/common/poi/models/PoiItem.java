/*
 * Holds one point of interest as a mutable model: identity, names, address and coordinate, lists
 * of categories, phone numbers, links and images, and optional per-source payloads in nested
 * classes. The category list drives a derived primary category. setCategories, addCategory and
 * removeCategory recompute it eagerly, and getPrimaryCategory fills it lazily, preferring a
 * category flagged primary and otherwise the first one. Whether userData or mapReportData is set
 * decides what isUser and isMapReport report. Nested AutoValue types are immutable and expose
 * generated Gson adapters, while the other nested classes are plain mutable holders.
 */
package com.valsaren.android.base.common.poi.models;

import android.text.TextUtils;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.valsaren.android.base.map_reports.MapReportEventType;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.base.map_reports.MapReportUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.ValsarenControl;
import evtavo.mapreports.reports.MapReport;

import org.threeten.bp.DayOfWeek;

public class PoiItem {

    public String itemId;

    /**
     * Starts as an empty string, but the field is public, so equals and hashCode still allow for
     * null.
     */
    public String name = "";

    public String userGivenName;
    public String description;

    public ValsarenControl.Address address;
    public String displayedAddress;
    public boolean isAddressApproximate;
    public ValsarenControl.MapCoord location;
    /**
     * Boxed, so it can be assigned null even though it starts false; equals and hashCode treat
     * null as a value distinct from false.
     */
    public Boolean favourite = false;

    /**
     * Starts empty, but setPhoneNumbers accepts null, so callers of getPhoneNumbers must handle
     * both an empty list and null.
     */
    @Nullable
    private List<String> phoneNumbers = new ArrayList<>();
    public String iconUrl;
    /**
     * Backing list for primaryCategory. addCategory and removeCategory change it in place, and
     * setCategories stores the given list without copying, so the caller's list is the one
     * modified.
     */
    private List<PoiItemCategory> categories = new ArrayList<>();
    private List<ValsarenControl.PoiItemUrl> urls = new ArrayList<>();
    private List<ValsarenControl.PoiItemUrl> trackingUrls = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    public int age;

    /**
     * Derived cache filled only by fillPrimaryCategory. equals and hashCode read this field, not
     * getPrimaryCategory, so an item whose cache is still null can compare unequal to one with the
     * same categories whose cache has been filled.
     */
    private PoiItemCategory primaryCategory;
    public boolean isCompactAddress = true;

    @Nullable
    public String areaName = "";
    public ValsarenControl.RecordType recordType = ValsarenControl.RecordType.Unknown;

    @Nullable
    public ValsarenControl.PoiItem sdkPoiItem;
    @Nullable
    public ValsarenControl.PoiItemSpecialOffer specialOffer;
    @Nullable
    public UserData userData;
    @Nullable
    public MapReportData mapReportData;
    @Nullable
    public TripAdvisorData tripAdvisorData;
    @Nullable
    public EniroData eniroData;

    /**
     * Starts null. Like isAddressApproximate and areaName, it is left out of equals and hashCode,
     * so items differing only in these fields compare equal.
     */
    public W3wData w3wData;

    public PoiItem() {
    }

    /**
     * Sets only the coordinate; every other field keeps its declared default, for example name ""
     * and an empty category list.
     */
    public PoiItem(ValsarenControl.MapCoord location) {
        this.location = location;
    }

    @Nullable
    public List<PoiItemCategory> getCategories() {
        return categories;
    }

    /**
     * Recomputes the primary category immediately unless the new list is null. If the new list is
     * null or empty, the previous primaryCategory is kept because it is not cleared here.
     */
    public void setCategories(@Nullable List<PoiItemCategory> categories) {
        this.categories = categories;
        if (categories != null)
            fillPrimaryCategory();
    }

    /**
     * Ignores null. Otherwise it appends and re-derives the primary category, so adding a flagged
     * category after an unflagged one moves primaryCategory to the new one. The category list must
     * be non-null, which does not hold after setCategories(null).
     */
    public void addCategory(PoiItemCategory category) {
        if (category != null) {
            categories.add(category);
            fillPrimaryCategory();
        }
    }

    /**
     * PoiItemCategory does not override equals, so only the same instance is removed. When removal
     * empties the list, fillPrimaryCategory assigns nothing and primaryCategory keeps the removed
     * category.
     */
    public void removeCategory(PoiItemCategory category) {
        if (category != null) {
            categories.remove(category);
            fillPrimaryCategory();
        }
    }

    @Nullable
    public PoiItemCategory getPrimaryCategory() {
        // With an empty list the field stays null, so every later call scans again and still
        // returns null.
        if (primaryCategory == null) {
            fillPrimaryCategory();
        }
        return primaryCategory;
    }

    public List<ValsarenControl.PoiItemUrl> getUrls() {
        return urls;
    }

    public void setUrls(List<ValsarenControl.PoiItemUrl> urls) {
        this.urls = urls;
    }

    public List<ValsarenControl.PoiItemUrl> getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(List<ValsarenControl.PoiItemUrl> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Linear scan that returns the first URL whose description equals type. TextUtils.equals
     * treats two nulls as equal, so a null type matches a URL with a null description. It returns
     * null when nothing matches or the list is empty.
     */
    @Nullable
    public ValsarenControl.PoiItemUrl getTrackingUrl(String type) {
        for (ValsarenControl.PoiItemUrl url : trackingUrls)
            if (TextUtils.equals(url.getDescription(), type))
                return url;
        return null;
    }

    @Nullable
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(@Nullable List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * The presence of the nested object, not its contents, marks the item; a UserData with a null
     * avatar path still counts.
     */
    public boolean isUser() {
        return userData != null;
    }

    public boolean isMapReport() {
        return mapReportData != null;
    }

    /**
     * Example: with [A, B] where only B is flagged primary, the loop picks B. With [A, C] both
     * unflagged, it falls through and picks A. With an empty list, the field is left as it was,
     * not cleared.
     */
    public void fillPrimaryCategory() {
        for (PoiItemCategory category : categories) {
            if (category.isPrimary()) {
                primaryCategory = category;
                return;
            }
        }
        if (!categories.isEmpty())
            primaryCategory = categories.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a RecentPoiItem never equals a plain PoiItem.
        // RecentPoiItem does not override this method, so its dateCreate and dateUpdate are not
        // compared.
        if (o == null || getClass() != o.getClass()) return false;
        PoiItem poiItem = (PoiItem) o;
        if (age != poiItem.age) return false;
        if (isCompactAddress != poiItem.isCompactAddress) return false;
        if (itemId != null ? !itemId.equals(poiItem.itemId) : poiItem.itemId != null) return false;
        if (name != null ? !name.equals(poiItem.name) : poiItem.name != null) return false;
        if (userGivenName != null ? !userGivenName.equals(poiItem.userGivenName) : poiItem.userGivenName != null)
            return false;
        if (description != null ? !description.equals(poiItem.description) : poiItem.description != null)
            return false;
        if (address != null ? !address.equals(poiItem.address) : poiItem.address != null)
            return false;
        if (displayedAddress != null ? !displayedAddress.equals(poiItem.displayedAddress) : poiItem.displayedAddress != null)
            return false;
        if (iconUrl != null ? !iconUrl.equals(poiItem.iconUrl) : poiItem.iconUrl != null)
            return false;
        if (location != null ? !location.equals(poiItem.location) : poiItem.location != null)
            return false;
        if (favourite != null ? !favourite.equals(poiItem.favourite) : poiItem.favourite != null)
            return false;
        if (phoneNumbers != null ? !phoneNumbers.equals(poiItem.phoneNumbers) : poiItem.phoneNumbers != null)
            return false;
        if (categories != null ? !categories.equals(poiItem.categories) : poiItem.categories != null)
            return false;
        if (urls != null ? !urls.equals(poiItem.urls) : poiItem.urls != null) return false;
        if (trackingUrls != null ? !trackingUrls.equals(poiItem.trackingUrls) : poiItem.trackingUrls != null)
            return false;
        if (imageUrls != null ? !imageUrls.equals(poiItem.imageUrls) : poiItem.imageUrls != null)
            return false;
        if (primaryCategory != null ? !primaryCategory.equals(poiItem.primaryCategory) : poiItem.primaryCategory != null)
            return false;
        if (recordType != poiItem.recordType) return false;
        if (specialOffer != null ? !specialOffer.equals(poiItem.specialOffer) : poiItem.specialOffer != null)
            return false;
        if (userData != null ? !userData.equals(poiItem.userData) : poiItem.userData != null)
            return false;
        if (mapReportData != null ? !mapReportData.equals(poiItem.mapReportData) : poiItem.mapReportData != null)
            return false;
        if (tripAdvisorData != null ? !tripAdvisorData.equals(poiItem.tripAdvisorData) : poiItem.tripAdvisorData != null)
            return false;
        if (eniroData != null ? !eniroData.equals(poiItem.eniroData) : poiItem.eniroData != null)
            return false;
        return sdkPoiItem != null ? sdkPoiItem.equals(poiItem.sdkPoiItem) : poiItem.sdkPoiItem == null;
    }

    /**
     * Mixes exactly the fields that equals compares, each step multiplying by 31 and adding the
     * next field's hash (0 for null), so equal items always hash equally.
     */
    @Override
    public int hashCode() {
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (userGivenName != null ? userGivenName.hashCode() : 0);
        result = 31 * result + age;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (displayedAddress != null ? displayedAddress.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (favourite != null ? favourite.hashCode() : 0);
        result = 31 * result + (phoneNumbers != null ? phoneNumbers.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (urls != null ? urls.hashCode() : 0);
        result = 31 * result + (trackingUrls != null ? trackingUrls.hashCode() : 0);
        result = 31 * result + (imageUrls != null ? imageUrls.hashCode() : 0);
        result = 31 * result + (primaryCategory != null ? primaryCategory.hashCode() : 0);
        result = 31 * result + (isCompactAddress ? 1 : 0);
        result = 31 * result + (recordType != null ? recordType.hashCode() : 0);
        result = 31 * result + (specialOffer != null ? specialOffer.hashCode() : 0);
        result = 31 * result + (userData != null ? userData.hashCode() : 0);
        result = 31 * result + (mapReportData != null ? mapReportData.hashCode() : 0);
        result = 31 * result + (tripAdvisorData != null ? tripAdvisorData.hashCode() : 0);
        result = 31 * result + (eniroData != null ? eniroData.hashCode() : 0);
        result = 31 * result + (sdkPoiItem != null ? sdkPoiItem.hashCode() : 0);
        return result;
    }

    /**
     * Reads primaryCategory directly instead of calling getPrimaryCategory, so it prints "<null>"
     * until the cache has been filled. itemId is not included.
     */
    @Override
    public String toString() {
        return "PoiItem" +
                ", name = " + name +
                ", userGivenName = " + userGivenName +
                ", description = " + description +
                ", address = " + address +
                ", displayedAddress = " + displayedAddress +
                ", location = " + location +
                ", primaryCategory = " + (primaryCategory != null ? primaryCategory.getName() : "<null>") +
                ", isCompactAddress = " + isCompactAddress +
                ", recordType = " + recordType +
                ", sdkPoiItem = " + sdkPoiItem;
    }

    /**
     * Only its presence matters to isUser; the avatar path may be null.
     */
    public static class UserData {
        @Nullable
        public String userAvatarPath;

        public UserData(@Nullable String userAvatarPath) {
            this.userAvatarPath = userAvatarPath;
        }
    }

    /**
     * Setting this object is what makes isMapReport return true.
     */
    public static class MapReportData {
        @Nullable
        public ValsarenControl.PoiItemComment[] comments;
        public MapReportType mapReportType;
        public MapReportEventType eventType;

        /**
         * transient, so Java serialization and Gson's default field handling skip it, and a
         * deserialized instance has it null while mapReportType and eventType survive.
         */
        @Nullable
        public transient MapReport sdkReport;

        public MapReportData() {
        }

        /**
         * Derives both type fields once from the report here. Assigning sdkReport later does not
         * refresh them.
         */
        public MapReportData(MapReport sdkReport) {
            this.sdkReport = sdkReport;
            mapReportType = MapReportUtils.getReportType(sdkReport);
            eventType = MapReportUtils.getEventType(sdkReport);
        }
    }

    public static class TripAdvisorData {
        @Nullable
        public PoiItemCategory secondaryCategory;
        public float rating;
        public int reviewCount;
        public String url;
        @Nullable
        public String ratingImageUrl;
        public int ranking;
        public String rankingText;
        public String priceLevel;
    }

    public static class Rating {
        public float averageRating;
        public boolean showReviews;
        public int numberOfReviews;
        public int numberOfRatings;
    }

    public static class Link {
        public String type;
        public String href;
        public String label;
    }

    public enum LinkType {
        HOMEPAGE,
        FACEBOOK,
        TWITTER,
        EMAIL,
        INFO_PAGE,
        LOGO,
        MOBILE_LOGO,
        DEEP_LINK_MOBILE,
        COVER_PHOTO
    }

    public static class DayInfo {
        public String from;
        public String to;
        public boolean isOpened;
    }

    /**
     * Collections start empty rather than null, so callers can add to them directly.
     */
    public static class EniroCompanyData {
        public Rating rating = new Rating();

        /**
         * Keyed by LinkType, so each type holds at most one link; a second put for the same type
         * replaces the first.
         */
        public Map<LinkType, Link> links = new HashMap<>();
        public Map<DayOfWeek, DayInfo> workHours = new HashMap<>();

        public List<String> imageUrls = new ArrayList<>();

        @Nullable
        public EniroCompanyMetadata metadata;

        // For sorting order.
        public String relevanceLevel;
        public int backEndPoints;
        public int order;
    }

    public static class EniroGeoData {
    }

    public static class EniroPeopleData {
        public Date birthday;
    }

    public enum EniroType {
        COMPANY(1),
        PEOPLE(2),
        GEO(3);

        private int value;

        EniroType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverses getValue: fromInt(2) returns PEOPLE, and any code outside 1 to 3, for example 0
         * or 4, returns null rather than throwing.
         */
        public static EniroType fromInt(int value) {
            switch (value) {
                case 1:
                    return COMPANY;
                case 2:
                    return PEOPLE;
                case 3:
                    return GEO;
                default:
                    return null;
            }
        }
    }

    /**
     * Nothing here enforces that only the payload matching type is set; readers should check type
     * before choosing companyData, peopleData or geoData.
     */
    public static class EniroData {
        /**
         * Eniro unique id.
         */
        @Nullable
        public String id;

        /**
         * Type of Eniro record, used to determine what partial data class to cast to.
         */
        @Nullable
        public EniroType type;

        /**
         * Data only for {@link EniroType#COMPANY} type.
         */
        @Nullable
        public EniroCompanyData companyData;

        /**
         * Data only for {@link EniroType#PEOPLE} type.
         */
        @Nullable
        public EniroPeopleData peopleData;

        /**
         * Data only for {@link EniroType#GEO} type.
         */
        @Nullable
        public EniroGeoData geoData;

        /**
         * Text by which record was displayed.
         */
        public String displayIndex = "";

        /**
         * Data saved from Eniro search query.
         */
        @Nullable
        public EniroSearchApiMetadata searchApiMetadata;

        @Nullable
        public EniroMetadata metadata;
    }

    @AutoValue
    public static abstract class EniroMetadata {

        public abstract int getTotalHitCount();

        /**
         * Returns the Gson adapter generated next to the AutoValue class, which Gson needs because
         * the type is abstract and has no public constructor.
         */
        public static TypeAdapter<EniroMetadata> typeAdapter(Gson gson) {
            return new AutoValue_PoiItem_EniroMetadata.GsonTypeAdapter(gson);
        }

        public static Builder builder() {
            // Presets totalHitCount to 0, so build() succeeds even if the caller never sets it.
            // AutoValue would otherwise reject the unset primitive.
            return new AutoValue_PoiItem_EniroMetadata.Builder().setTotalHitCount(0);
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder setTotalHitCount(int totalHitCount);

            public abstract EniroMetadata build();
        }
    }

    @AutoValue
    public static abstract class EniroCompanyMetadata {

        @Nullable
        public abstract String getLocationId();

        @Nullable
        public abstract String getSearchCategory();

        @Nullable
        public abstract String getSearchType();

        public static TypeAdapter<EniroCompanyMetadata> typeAdapter(Gson gson) {
            return new AutoValue_PoiItem_EniroCompanyMetadata.GsonTypeAdapter(gson);
        }

        /**
         * Every property is nullable, so build() succeeds with none of them set and leaves each
         * one null.
         */
        public static Builder builder() {
            return new AutoValue_PoiItem_EniroCompanyMetadata.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder setLocationId(@Nullable String locationId);

            public abstract Builder setSearchCategory(@Nullable String searchGroups);

            public abstract Builder setSearchType(@Nullable String searchType);

            public abstract EniroCompanyMetadata build();
        }
    }

    @AutoValue
    public static abstract class EniroSearchApiMetadata {

        @Nullable
        public abstract String getSearchWord();

        @Nullable
        public abstract String getGeoSearchWord();

        @Nullable
        public abstract String getSearchWordFull();

        public static TypeAdapter<EniroSearchApiMetadata> typeAdapter(Gson gson) {
            return new AutoValue_PoiItem_EniroSearchApiMetadata.GsonTypeAdapter(gson);
        }

        public static Builder builder() {
            return new AutoValue_PoiItem_EniroSearchApiMetadata.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder setSearchWord(@Nullable String searchWord);

            public abstract Builder setGeoSearchWord(@Nullable String geoSearchWord);

            public abstract Builder setSearchWordFull(@Nullable String searchFull);

            public abstract EniroSearchApiMetadata build();
        }
    }

    /**
     * Immutable value whose equality comes from its two properties.
     */
    @AutoValue
    public static abstract class W3wData {

        public abstract boolean isSuggestion();

        public abstract String nearestPlace();

        public static W3wData create(boolean isSuggestion, @Nullable String nearestPlace) {
            // nearestPlace is not nullable in the generated class, so null is replaced with ""
            // before construction. For example, create(true, null) yields nearestPlace() equal to
            // "".
            return new AutoValue_PoiItem_W3wData(isSuggestion, nearestPlace != null ? nearestPlace : "");
        }

        public static TypeAdapter<W3wData> typeAdapter(Gson gson) {
            return new AutoValue_PoiItem_W3wData.GsonTypeAdapter(gson);
        }
    }
}
