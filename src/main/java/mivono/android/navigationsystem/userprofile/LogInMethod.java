/*
 * Login method decoded from an int by ordinal: fromInt(0) is EMAIL, fromInt(1) is FACEBOOK, and
 * any other value throws IllegalArgumentException carrying that number.
 */
package mivono.android.navigationsystem.userprofile;

public enum LogInMethod {
    EMAIL,
    FACEBOOK;

    private static final LogInMethod[] VALUES = values();

    public static LogInMethod fromInt(int value) {
        try {
            return VALUES[value];
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
