/*
 * A Gson model of a geographic place in an Eniro response, with its conversion to a PoiItem.
 * toPoiItem sets identity, name and location, then getAddress builds the address in a fixed order.
 * That order is house number, fields chosen by geoType, fields from geoAreas, and finally the
 * country from the ISO code. Later steps overwrite what earlier ones set, so geoAreas override
 * geoType and a usable ISO code decides the country.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valsaren.android.base.common.LocaleUtils;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import java.util.List;

import evtavo.ValsarenControl;

public class GeoFeature implements EniroFeature {
    public String id;
    public String name;
    public String streetNumber;
    /**
     * The JSON key country is mapped onto this field and later passed to iso2ToIso3Code.
     */
    @SerializedName("country")
    public String countryIso2Code;
    public MapPoint mapPoint;
    public String geoType;
    public List<GeoArea> geoAreas;

    @Override
    public PoiItem toPoiItem() {
        PoiItem poi = new PoiItem();

        poi.eniroData = new PoiItem.EniroData();
        // The same id serves as both the item id and the Eniro id.
        poi.itemId = poi.eniroData.id = id;
        poi.name = name;
        poi.location = mapPoint.toMapCoord();
        poi.eniroData.type = PoiItem.EniroType.GEO;
        // geoData is attached empty; no geo-specific fields are filled here.
        poi.eniroData.geoData = new PoiItem.EniroGeoData();
        poi.address = getAddress();

        return poi;
    }

    private ValsarenControl.Address getAddress() {
        ValsarenControl.Address address = new ValsarenControl.Address();

        // houseNumber is set only when the response has a street number.
        if (streetNumber != null)
            address.houseNumber = streetNumber;

        loadAddressDataByGeoType(address);
        loadAddressDataFromGeoAreas(address);
        loadCountryByIso2Code(address);

        return address;
    }

    private void loadAddressDataByGeoType(ValsarenControl.Address address) {
        // A null or empty geoType leaves the address as it is, and a type not listed below is
        // ignored.
        if (TextUtils.isEmpty(geoType))
            return;

        switch (geoType) {
            // ROAD and STREET both map to street. The feature's own name fills the field matching
            // its type: geoType CITY with name Uppsala sets city to Uppsala.
            case "ROAD":
            case "STREET":
                address.street = name;
                break;
            case "CITY":
                address.city = name;
                break;
            case "POSTCODE":
                address.postalCode = name;
                break;
            case "COUNTY":
                address.county = name;
                break;
            case "COUNTRY":
                address.country = name;
                break;
        }
    }

    private void loadAddressDataFromGeoAreas(ValsarenControl.Address address) {
        // With no geoAreas, adminHierarchy is not set at all.
        if (geoAreas == null)
            return;

        StringBuilder adminHierarchyBuilder = new StringBuilder();

        for (GeoArea area : geoAreas) {
            // Areas with empty names are skipped entirely, so they are neither mapped nor joined
            // into the hierarchy.
            if (TextUtils.isEmpty(area.areaName))
                continue;

            switch (area.areaType) {
                // POSTAL and CITY both go to city. When several such areas occur, the last one in
                // the list wins.
                case "POSTAL":
                case "CITY":
                    address.city = area.areaName;
                    break;
                case "POSTCODE":
                    address.postalCode = area.areaName;
                    break;
                case "COUNTRY":
                    address.country = area.areaName;
                    break;
                case "STREET":
                    address.street = area.areaName;
                    break;
            }

            // Every named area except CUSTOM_AREA is joined with ", ", including types the switch
            // ignores. For example, CITY Uppsala, CUSTOM_AREA Centrum and COUNTRY Sverige give
            // city Uppsala, country Sverige and adminHierarchy "Uppsala, Sverige".
            if (!TextUtils.equals(area.areaType, "CUSTOM_AREA")) {
                if (adminHierarchyBuilder.length() > 0)
                    adminHierarchyBuilder.append(", ");
                adminHierarchyBuilder.append(area.areaName);
            }
        }

        address.adminHierarchy = adminHierarchyBuilder.toString();
    }

    private void loadCountryByIso2Code(ValsarenControl.Address address) {
        // Runs last, so a usable code overrides any country from geoType or geoAreas. The
        // converted code is stored lower-case, as "SWE" becomes "swe". An empty conversion keeps
        // the earlier country.
        if (!TextUtils.isEmpty(countryIso2Code)) {
            String countryIso3Code = LocaleUtils.iso2ToIso3Code(countryIso2Code);

            if (!countryIso3Code.isEmpty())
                address.country = countryIso3Code.toLowerCase();
        }
    }

    public static class MapPoint {
        public String type;
        public String[] coordinates;

        /**
         * coordinates[0] is read as longitude and coordinates[1] as latitude. If either parses to
         * null, the result is null.
         */
        public ValsarenControl.MapCoord toMapCoord() {
            Double longitude = EniroSearchUtils.parseDouble(coordinates[0]);
            Double latitude = EniroSearchUtils.parseDouble(coordinates[1]);

            return longitude != null && latitude != null ?
                    new ValsarenControl.MapCoord(longitude, latitude) : null;
        }
    }

    public static class GeoArea {
        public String areaType;
        public String areaName;
    }
}
