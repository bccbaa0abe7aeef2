package com.elnezo.cuebiqsdk.api;

/**
 * Result of the blocking coverage call: the HTTP status and, when the server sent coverage settings,
 * their values.
 */
public class CoverageResponse {

    private final int code;
    private final boolean hasSettings;
    private final boolean dataCollectionEnabled;
    private final boolean gdprCountry;
    private final String country;
    private final boolean countryOpen;

    /**
     * A response without coverage settings.
     */
    public CoverageResponse(int code) {
        this(code, false, false, false, null, false);
    }

    public CoverageResponse(int code, boolean dataCollectionEnabled, boolean gdprCountry, String country,
                            boolean countryOpen) {
        this(code, true, dataCollectionEnabled, gdprCountry, country, countryOpen);
    }

    private CoverageResponse(int code, boolean hasSettings, boolean dataCollectionEnabled, boolean gdprCountry,
                             String country, boolean countryOpen) {
        this.code = code;
        this.hasSettings = hasSettings;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.gdprCountry = gdprCountry;
        this.country = country;
        this.countryOpen = countryOpen;
    }

    public int getCode() {
        return code;
    }

    public boolean hasSettings() {
        return hasSettings;
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public boolean isGDPRCountry() {
        return gdprCountry;
    }

    public String getCountry() {
        return country;
    }

    public boolean isCountryOpen() {
        return countryOpen;
    }
}
