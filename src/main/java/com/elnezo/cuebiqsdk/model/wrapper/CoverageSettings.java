package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * Whether the SDK may collect in the device's country: the collection switch, the country, whether
 * GDPR applies there and whether the country is open to collection.
 */
public class CoverageSettings {

    private boolean d;
    private String country;
    private boolean gdpr;
    private boolean open;

    /**
     * @return whether data collection is on
     */
    public boolean getD() {
        return d;
    }

    public String getCountry() {
        return country;
    }

    public boolean isGDPRCountry() {
        return gdpr;
    }

    public boolean isCountryOpen() {
        return open;
    }
}
