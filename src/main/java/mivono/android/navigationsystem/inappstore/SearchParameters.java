package mivono.android.navigationsystem.inappstore;

/** Parameters used in search filter */
public class SearchParameters {
    /** Include products in search results */
    public boolean includeProducts = true;
    /** Include groups in search results */
    public boolean includeGroups = true;
    /** Include countries in search results */
    public boolean includeCountries = true;
    /** Pattern to filter items */
    public String pattern;
}
