/*
 * Holds a language code and an optional country code and renders them as a culture name such as
 * "en-US". getCurrentCulture builds one from the device's default locale. equals and hashCode
 * compare both fields and treat nulls as values, so instances work as map keys.
 */
package mivono.android.navigationsystem;

import java.util.Locale;

public class Culture {
    public Culture(String languageName, String countryName)
    {
        this.languageName = languageName;
        this.countryName = countryName;
    }

    public String getName()
    {
        // "en" with "US" gives "en-US", and "en" with an empty country gives just "en".
        return (this.countryName.isEmpty() ? this.languageName : this.languageName + "-" + this.countryName);
    }

    public static Culture getCurrentCulture()
    {
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();

        // fix incorrect languages (in Java)
        if (language.equals("iw")) language = "he"; // Hebrew
        if (language.equals("in")) language = "id"; // Indonesian
        if (language.equals("ji")) language = "yi"; // Yiddish

        return new Culture(language, country);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes country then language with multiplier 31, where a null field contributes 0,
        // matching the null handling in equals.
        result = prime * result
                + ((countryName == null) ? 0 : countryName.hashCode());
        result = prime * result
                + ((languageName == null) ? 0 : languageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class comparison means a subclass instance never equals a Culture.
        if (getClass() != obj.getClass())
            return false;
        Culture other = (Culture) obj;
        if (countryName == null) {
            if (other.countryName != null)
                return false;
        } else if (!countryName.equals(other.countryName))
            return false;
        if (languageName == null) {
            if (other.languageName != null)
                return false;
        } else if (!languageName.equals(other.languageName))
            return false;
        return true;
    }

    public String languageName;
    public String countryName;
}
