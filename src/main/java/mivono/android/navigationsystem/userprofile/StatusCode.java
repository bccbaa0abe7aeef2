/*
 * Request status decoded from an int by ordinal: 0 is OK, 1 is ERROR_NO_SUCH_USER and 2 is
 * ERROR_OTHER; for any other value fromInt throws IllegalArgumentException.
 */
package mivono.android.navigationsystem.userprofile;

public enum StatusCode {
    OK,
    ERROR_NO_SUCH_USER,
    ERROR_OTHER;

    private static final StatusCode[] VALUES = values();

    public static StatusCode fromInt(int value) {
        try {
            return VALUES[value];
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
