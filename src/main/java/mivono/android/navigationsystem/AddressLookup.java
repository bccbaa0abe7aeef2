/*
 * Wraps the Android Geocoder to turn a text query or a latitude/longitude pair into addresses. The
 * locale for results comes from a culture name supplied by native code, so the static
 * initializer's nativeInit call runs when the class loads, before any constructor reads that name.
 * Both lookups first check that a geocoder backend exists. Each returns an empty array, never
 * null, when none exists or the geocoder call throws. Forward results are additionally grouped by
 * country name.
 */
package mivono.android.navigationsystem;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AddressLookup
{
    private Geocoder geocoder;

    private static native void nativeInit();
    public static native String getCurrentCultureName();

    /**
     * Runs once at class load, so the native side is initialised before any constructor calls
     * getCurrentCultureName.
     */
    static
    {
        nativeInit();
    }

    AddressLookup()
    {
        String cultureName = getCurrentCultureName();
        Locale locale;
        // An empty culture name means native code gave no preference, so the device's default
        // locale is used instead.
        if (cultureName.isEmpty())
        {
            locale = Locale.getDefault();
        }
        else
        {
            // "de-AT" splits into ["de", "AT"] and gives Locale("de", "AT"), while "de" gives
            // Locale("de"); tokens after the second are ignored.
            String [] tokens = cultureName.split("-");
            locale = (tokens.length == 1 ? new Locale(tokens[0]) : new Locale(tokens[0], tokens[1]));
        }
        geocoder = new Geocoder(NavigationSystem.getContext(), locale);
    }

    Address[] find(String query, int maxResultSize)
    {
        Logger.LogI("Performing online lookup; query: " + query);

        // Returns an empty array rather than null, so callers can iterate the result
        // unconditionally.
        if (!isLookupAvailable())
            return new Address[0];

        try
        {
            List<Address> addrs = geocoder.getFromLocationName(query, maxResultSize);

            // Collections.sort is stable, so addresses with equal country names keep the
            // geocoder's relevance order, and a null country compares as "" and sorts first.
            Collections.sort(addrs, new Comparator<Address>() {
                @Override
                public int compare(Address a0, Address a1) {
                    String c0 = (a0.getCountryName() != null ? a0.getCountryName() : "");
                    String c1 = (a1.getCountryName() != null ? a1.getCountryName() : "");

                    // if compareTo returns 0, then order is preserved
                    return c0.compareTo(c1);
                }
            });

            for (Address address : addrs)
            {
                Logger.LogI(address.toString());
            }

            return addrs.toArray(new Address[addrs.size()]);
        }
        catch (IOException e)
        {
            // An I/O failure during the lookup, such as no network, is reported as no results;
            // only IOException is caught here.
            return new Address[0];
        }
    }

    Address[] findLocation(double latitude , double longitude, int maxResultSize)
    {
        Logger.LogI("Performing online lookup; location: lat " + latitude+ ", lon " + longitude);

        if (!isLookupAvailable())
        {
            Logger.LogI("lookup not available");
            return new Address[0];
        }

        try
        {
            // Reverse results are returned in geocoder order without the country sort used by
            // find.
            List<Address> addrs = geocoder.getFromLocation(latitude, longitude, maxResultSize);
            Logger.LogI("getFromLocation find " + addrs.size() + " items");
            for (Address address : addrs)
            {
                Logger.LogI(address.toString());
            }

            return addrs.toArray(new Address[addrs.size()]);
        }
        catch (Exception e)
        {
            // Any exception here, not only IOException, is printed and turned into an empty
            // result.
            e.printStackTrace();
            return new Address[0];
        }
    }

    boolean isLookupAvailable()
    {
        return Geocoder.isPresent();
    }
}
