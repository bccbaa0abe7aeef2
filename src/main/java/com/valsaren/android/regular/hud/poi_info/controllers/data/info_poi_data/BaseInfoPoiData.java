/*
 * Holds the descriptive facts about one place, such as name, address, description, coordinates,
 * icon, favourite flag, categories, rating image, review count, link and distance, with chained
 * setters that each return this. It has no view of its own, reports the BaseInfo element type and
 * takes part in the same merge and default steps as the view data. Only some of the fields are
 * merged and defaulted, so a new field needs a separate decision for each of the two methods.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.info_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.InfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import evtavo.ValsarenControl;

/**
 * Data class which contains all base information to represent element.
 * Contains all data required to manage favorite call
 */
public class BaseInfoPoiData extends InfoPoiData {
    /**
     * Object fields start as null, meaning unset, and int fields start at 0; for the fields it
     * copies, mergeWith relies on these starting values to tell set values from unset ones.
     */
    private String address = null;
    private String description = null;
    private String name = null;
    private int distance = 0;
    private ValsarenControl.MapCoord location = null;
    private String iconUrl = null;
    private int iconId = 0;
    private String iconPath = null;
    private Boolean favourite = null;
    private PoiItemCategory poiItemCategory = null;
    private int reviewCount = 0;
    private String ratingImage = null;
    private String url = null;
    private PoiItemCategory secondaryCategory = null;

    public PoiItemCategory getSecondaryCategory() {
        return secondaryCategory;
    }

    public BaseInfoPoiData setSecondaryCategory(PoiItemCategory secondaryCategory) {
        this.secondaryCategory = secondaryCategory;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BaseInfoPoiData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getRatingImage() {
        return ratingImage;
    }

    public BaseInfoPoiData setRatingImage(String ratingImage) {
        this.ratingImage = ratingImage;
        return this;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public BaseInfoPoiData setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public BaseInfoPoiData setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public PoiItemCategory getPoiItemCategory() {
        return poiItemCategory;
    }

    public BaseInfoPoiData setPoiItemCategory(PoiItemCategory poiItemCategory) {
        this.poiItemCategory = poiItemCategory;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public BaseInfoPoiData setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseInfoPoiData setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getName() {
        return name;
    }

    public BaseInfoPoiData setName(String name) {
        this.name = name;
        return this;
    }

    public ValsarenControl.MapCoord getLocation() {
        return location;
    }

    public BaseInfoPoiData setLocation(ValsarenControl.MapCoord location) {
        this.location = location;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public BaseInfoPoiData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconPath() {
        return iconPath;
    }

    public BaseInfoPoiData setIconPath(String iconPath) {
        this.iconPath = iconPath;
        return this;
    }

    public BaseInfoPoiData setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public int getIconId() {
        return iconId;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public BaseInfoPoiData setFavourite(Boolean favourite) {
        this.favourite = favourite;
        return this;
    }

    @Override
    public void mergeWith(PoiData poiData) {
        // This parent merge does nothing, since only the empty merge of PoiData lies above this
        // class.
        super.mergeWith(poiData);

        if (!(poiData instanceof BaseInfoPoiData)) {
            return;
        }

        BaseInfoPoiData baseInfoPoiData = (BaseInfoPoiData) poiData;

        // Each non-null field of the source replaces the one here, and an empty string counts as
        // non-null, so it does overwrite. Distance, both categories, review count, rating image
        // and url are never merged, so they keep this object's values.
        if (baseInfoPoiData.favourite != null) {
            setFavourite(baseInfoPoiData.favourite);
        }

        if (baseInfoPoiData.address != null) {
            setAddress(baseInfoPoiData.address);
        }

        if (baseInfoPoiData.description != null) {
            setDescription(baseInfoPoiData.description);
        }

        if (baseInfoPoiData.iconUrl != null) {
            setIconUrl(baseInfoPoiData.iconUrl);
        }

        if (baseInfoPoiData.iconPath != null) {
            setIconPath(baseInfoPoiData.iconPath);
        }

        // An icon id of 0 counts as unset and is never copied.
        if (baseInfoPoiData.iconId != 0) {
            setIconId(baseInfoPoiData.iconId);
        }

        if (baseInfoPoiData.location != null) {
            setLocation(baseInfoPoiData.location);
        }

        if (baseInfoPoiData.name != null) {
            setName(baseInfoPoiData.name);
        }
    }

    @Override
    public PoiElementType getType() {
        return PoiElementType.BaseInfo;
    }

    @Override
    public BaseInfoPoiData fillInDefault(Context context) {
        // Resets only the merged fields, to empty strings, a coordinate of 0.0, 0.0, icon id 0 and
        // favourite false; distance, categories, review count, rating image and url keep whatever
        // they held.
        address = "";
        description = "";
        name = "";
        // Each call creates a new coordinate object, so defaulted objects never share one.
        location = new ValsarenControl.MapCoord(0.0, 0.0);
        iconUrl = "";
        iconPath = "";
        iconId = 0;
        favourite = false;

        return this;
    }
}
