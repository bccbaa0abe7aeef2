/*
 * String helpers: case-insensitive containment over any CharSequence, joining with optional
 * skipping of empty tokens, splitting with trimming, and defaults for null or empty strings.
 */
package com.valsaren.android.base.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtils {

    /**
     * Tries each start index where searchStr still fits. Returns false if either argument is null
     * or searchStr is longer, and true for an empty searchStr, since a zero-length region always
     * matches.
     */
    public static boolean containsIgnoreCase(CharSequence str, CharSequence searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        final int length = searchStr.length();
        final int max = str.length() - length;
        for (int i = 0; i <= max; i++) {
            if (regionMatches(str, true, i, searchStr, 0, length)) {
                return true;
            }
        }
        return false;
    }

    private static boolean regionMatches(@NonNull CharSequence str, boolean ignoreCase, int startIndex, @NonNull CharSequence substr, int startStr, int length) {
        // Two Strings use String.regionMatches; other CharSequence types are compared character by
        // character below.
        if (str instanceof String && substr instanceof String) {
            return ((String) str).regionMatches(ignoreCase, startIndex, (String) substr, startStr, length);
        }

        // There is no bounds check here, so callers must ensure both regions hold length
        // characters, as containsIgnoreCase does through max.
        int i = startIndex;
        int j = startStr;
        int l = length;
        while (l-- > 0) {
            char c1 = str.charAt(i++);
            char c2 = substr.charAt(j++);

            if (c1 == c2) {
                continue;
            }
            if (!ignoreCase) {
                return false;
            }
            // If characters don't match but case may be ignored,
            // try converting both characters to uppercase.
            // If the results match, then the comparison scan should
            // continue.
            char u1 = Character.toUpperCase(c1);
            char u2 = Character.toUpperCase(c2);
            if (u1 == u2) {
                continue;
            }
            // Conversion to uppercase is not enough for every alphabet,
            // so compare the lowercase forms as well before exiting.
            if (Character.toLowerCase(c1) == Character.toLowerCase(c2)) {
                continue;
            }
            return false;
        }
        return true;
    }

    @NonNull
    public static String join(CharSequence delimiter, boolean skipEmpties, @NonNull String... tokens) {
        // Wraps the array with Arrays.asList and delegates to the Iterable overload.
        return join(delimiter, skipEmpties, Arrays.asList(tokens));
    }

    @NonNull
    public static String join(CharSequence delimiter, boolean skipEmpties, @NonNull Iterable<? extends CharSequence> tokens) {
        StringBuilder sb = new StringBuilder();
        // The delimiter goes before every appended token except the first, so skipped tokens leave
        // no doubled separators. With delimiter "," and tokens "a", "", "b", skipEmpties true
        // gives "a,b" and false gives "a,,b".
        boolean firstTime = true;
        for (CharSequence token : tokens) {
            if (!skipEmpties || !TextUtils.isEmpty(token)) {
                if (firstTime) {
                    firstTime = false;
                } else {
                    sb.append(delimiter);
                }
                sb.append(token);
            }
        }
        return sb.toString();
    }

    @NonNull
    public static List<String> splitWithTrimming(@NonNull String input, @NonNull String regex, boolean ignoreEmptyItems) {
        // regex is a regular expression, so characters such as "." or "|" need escaping, and
        // String.split drops trailing empty parts. With ignoreEmptyItems, parts blank after
        // trimming are removed too: "A, ,B" split on "," gives [A, B].
        String[] split = input.split(regex);
        List<String> list = new ArrayList<>(split.length);
        for (String element : split) {
            String trimmedElement = element.trim();
            if (!ignoreEmptyItems || !trimmedElement.isEmpty()) {
                list.add(trimmedElement);
            }
        }
        return list;
    }

    @NonNull
    public static String defaultIfEmpty(@Nullable String str, @NonNull String defaultStr) {
        // Both null and "" return defaultStr.
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    @NonNull
    public static String defaultString(@Nullable String str) {
        return str == null? "" : str;
    }
}
