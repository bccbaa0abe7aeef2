/*
 * Capitalizes the first character after each delimiter, treating whitespace as the delimiter when
 * no set is given.
 */
package com.valsaren.android.base.common.utils;

public class WordUtils {
    public static String capitalize(String str) {
        return capitalize(str, null);
    }

    /**
     * Null or empty input, or an empty delimiter array, returns str unchanged. Only the first
     * character of each word changes, so "hELLO wORLD" becomes "HELLO WORLD". Runs of delimiters
     * keep capitalizeNext set, so "a  b" gives "A  B".
     */
    public static String capitalize(String str, char[] delimiters) {
        int delimLen;
        if (delimiters == null) {
            // -1 marks whitespace mode so that it is not mistaken for an empty array, whose length
            // 0 means no capitalizing.
            delimLen = -1;
        } else {
            delimLen = delimiters.length;
        }
        if (str != null && str.length() != 0 && delimLen != 0) {
            int strLen = str.length();
            StringBuffer buffer = new StringBuffer(strLen);
            boolean capitalizeNext = true;

            for (int i = 0; i < strLen; i++) {
                char ch = str.charAt(i);
                if (isDelimiter(ch, delimiters)) {
                    buffer.append(ch);
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    // Title case rather than upper case, which differs for some digraph
                    // characters.
                    buffer.append(Character.toTitleCase(ch));
                    capitalizeNext = false;
                } else {
                    buffer.append(ch);
                }
            }

            return buffer.toString();
        } else {
            return str;
        }
    }

    private static boolean isDelimiter(char ch, char[] delimiters) {
        // A null array makes any Character.isWhitespace character a delimiter; otherwise only
        // exact matches in the array count.
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        } else {
            char[] delimiterArray = delimiters;
            int length = delimiters.length;

            for (int index = 0; index < length; ++index) {
                char delimiter = delimiterArray[index];
                if (ch == delimiter) {
                    return true;
                }
            }

            return false;
        }
    }
}
