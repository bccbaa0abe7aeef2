/*
 * Builds playlist names from a pattern by replacing tokens with values from each playlist: #
 * becomes its 1-based position, %d its date, %T its time and %n its current name. Stored dates are
 * in seconds and are converted to milliseconds, then formatted in the default locale's short
 * style. Names that come out empty are dropped, so the result can be shorter than the input list.
 */
package com.valsaren.android.regular.control_center.media.misc;

import android.text.TextUtils;

import com.valsaren.android.regular.control_center.media.elements.Playlist;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PatternHelper
{
    private static final DateFormat DATE_FORMATTER = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
    private static final DateFormat TIME_FORMATER = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

    public static final String DIGIT = "#";

    public static final String DATE = "%d";

    public static final String OLD_NAME = "%n";

    public static final String TIME = "%T";
    
    private String pattern = "";

    public PatternHelper(String pattern)
    {
        this.pattern = pattern;
    }

    /**
     * @param playlists - main playlist items
     *
     * @return list generated names (check for empty inside)
     */
    public List<String> getNames(List<Playlist> playlists)
    {
        List<String> names = new ArrayList<>();

        for(Playlist playlist: playlists)
        {
            // indexOf returns the first equal element, so a playlist that appears twice gets the
            // first position both times. The lookups below use that same index.
            final int position = playlists.indexOf(playlist) + 1;
            String name = pattern;

            // With the pattern "Mix #", the third playlist becomes "Mix 3". replace changes every
            // # in the pattern.
            if(name.contains(DIGIT))//put position of list
            {
                name = name.replace(DIGIT, Integer.toString(position));
            }

            // %d is replaced before %n, so a %d inside an old name stays as it is. A %T inside the
            // old name is still replaced by the time step that follows.
            if(name.contains(DATE))
            {
                long secs = playlists.get(position - 1).getDate();
                long milliseconds = TimeUnit.SECONDS.toMillis(secs);
                Date date = new Date(milliseconds);
                name = name.replace(DATE, DATE_FORMATTER.format(date));
            }

            if(name.contains(OLD_NAME))
            {
                name = name.replace(OLD_NAME, playlists.get(position - 1).getName());
            }

            if(name.contains(TIME))
            {
                long secs = playlists.get(position - 1).getDate();
                long milliseconds = TimeUnit.SECONDS.toMillis(secs);
                Date date = new Date(milliseconds);
                name = name.replace(TIME, TIME_FORMATER.format(date));
            }

            // An empty pattern, or the pattern "%n" for a playlist with an empty name, gives an
            // empty result, which is skipped here.
            if(TextUtils.isEmpty(name))//skip possible empty playlist names
            {
                continue;
            }

            names.add(name);
        }

        return names;
    }

    /**
     * Formats a timestamp in seconds with the same short date style as the %d token.
     */
    public static String getDate(long seconds)
    {
        long milliseconds = TimeUnit.SECONDS.toMillis(seconds);
        Date date = new Date(milliseconds);

        return DATE_FORMATTER.format(date);
    }
}
