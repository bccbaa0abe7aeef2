/*
 * Gson target for the search response: its private nested classes mirror the JSON sections, and
 * toPoiItems flattens them into PoiItems. The company, person and geo sections are converted in
 * that order, each feature through its own toPoiItem. Each item is tagged with its section's total
 * hit count and with the response-wide search words and display index. Items without a location
 * are dropped.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.models.CompanyFeature;
import com.valsaren.android.regular.search.v2.searches.eniro.models.EniroFeature;
import com.valsaren.android.regular.search.v2.searches.eniro.models.GeoFeature;
import com.valsaren.android.regular.search.v2.searches.eniro.models.PersonFeature;

import java.util.ArrayList;
import java.util.List;

public class EniroSearchResponse implements SearchResponse {
    /**
     * Gson maps JSON keys to these field names by default, so renaming a field here or in a nested
     * class stops that value from being read.
     */
    private ApiMetaData apiMetaData;
    private Search search;
    /**
     * Holds the display index that toPoiItem copies onto every item.
     */
    private Display displ;

    private static class ApiMetaData {
        private String searchWord;
        private String searchWordFull;
        private String geoSearchWord;
    }

    private static class Display {
        private String index;
    }

    private static class Search {
        private YellowPage yp;
        private WhitePage wp;
        private Geo geo;
    }

    /**
     * Shared by the three result sections so that getSearchResultMetadata can read totalHits from
     * any of them.
     */
    private abstract static class SearchResult {
        protected String querySearch;
        protected int totalHits;
    }

    private static class YellowPage extends SearchResult {
        private String searchCategory;
        private String searchType;
        private String districtCode;
        private List<CompanyFeature> features;
    }

    private static class WhitePage extends SearchResult {
        private int toList;
        private int pageSize;
        private List<PersonFeature> features;
    }

    /**
     * Geo results sit one level deeper, inside geocodeResult.
     */
    private static class Geo {
        private GeocodeResult geocodeResult;
    }

    private static class GeocodeResult extends SearchResult {
        private int toList;
        private int pageSize;
        private List<GeoFeature> features;
    }

    @Override
    public ArrayList<PoiItem> toPoiItems() {
        ArrayList<PoiItem> result = new ArrayList<>();
        // A response with no search section yields an empty list.
        if (search == null) {
            return result;
        }

        if (search.yp != null && search.yp.features != null) {
            PoiItem.EniroMetadata searchResultMetadata = getSearchResultMetadata(search.yp);
            // Built once per response and shared by every company item.
            PoiItem.EniroCompanyMetadata companyMetadata = PoiItem.EniroCompanyMetadata.builder()
                    .setSearchCategory(search.yp.searchCategory)
                    .setSearchType(search.yp.searchType)
                    .setLocationId(search.yp.districtCode)
                    .build();

            for (CompanyFeature companyFeature : search.yp.features) {
                PoiItem poiItem = toPoiItem(companyFeature);
                // Items whose eniroData is still null after toPoiItem get no hit-count or company
                // metadata.
                if (poiItem.eniroData != null) {
                    poiItem.eniroData.metadata = searchResultMetadata;
                    poiItem.eniroData.companyData.metadata = companyMetadata;
                }
                // Dropping items without a location can shorten the list. For example, 20 features
                // with one unlocated give 19 items, and EniroSearch then treats the page as short
                // and marks LOADED_ALL.
                if (isValidPoiItem(poiItem)) {
                    result.add(poiItem);
                }
            }
        }

        if (search.wp != null && search.wp.features != null) {
            PoiItem.EniroMetadata searchResultMetadata = getSearchResultMetadata(search.wp);
            for (PersonFeature personFeature : search.wp.features) {
                PoiItem poiItem = toPoiItem(personFeature);
                if (poiItem.eniroData != null) {
                    poiItem.eniroData.metadata = searchResultMetadata;
                }
                if (isValidPoiItem(poiItem)) {
                    result.add(poiItem);
                }
            }
        }

        // Each level of the geo path is checked for null before its features are read.
        if (search.geo != null && search.geo.geocodeResult != null && search.geo.geocodeResult.features != null) {
            PoiItem.EniroMetadata searchResultMetadata = getSearchResultMetadata(search.geo.geocodeResult);
            for (GeoFeature geoFeature : search.geo.geocodeResult.features) {
                PoiItem poiItem = toPoiItem(geoFeature);
                if (poiItem.eniroData != null) {
                    poiItem.eniroData.metadata = searchResultMetadata;
                }
                if (isValidPoiItem(poiItem)) {
                    result.add(poiItem);
                }
            }
        }

        return result;
    }

    private static boolean isValidPoiItem(PoiItem poiItem) {
        return poiItem.location != null;
    }

    /**
     * Only totalHits is carried into the metadata.
     */
    private static PoiItem.EniroMetadata getSearchResultMetadata(SearchResult searchResult) {
        return PoiItem.EniroMetadata.builder()
                .setTotalHitCount(searchResult.totalHits)
                .build();
    }

    private PoiItem toPoiItem(EniroFeature eniroFeature) {
        PoiItem poiItem = eniroFeature.toPoiItem();
        // eniroData is created only when there is response-level metadata to store; otherwise
        // whatever the feature produced, possibly null, is kept.
        if (apiMetaData != null || displ != null) {
            if (poiItem.eniroData == null) {
                poiItem.eniroData = new PoiItem.EniroData();
            }

            if (apiMetaData != null) {
                poiItem.eniroData.searchApiMetadata = PoiItem.EniroSearchApiMetadata.builder()
                        .setGeoSearchWord(apiMetaData.geoSearchWord)
                        .setSearchWord(apiMetaData.searchWord)
                        .setSearchWordFull(apiMetaData.searchWordFull)
                        .setGeoSearchWord(apiMetaData.geoSearchWord)
                        .build();
            }

            if (displ != null) {
                poiItem.eniroData.displayIndex = displ.index;
            }
        }

        return poiItem;
    }
}
