/*
 * Score category decoded from an int by ordinal: fromInt(3) gives Good, while -1 or 4 throws
 * IllegalArgumentException with the number as its message.
 */
package mivono.android.navigationsystem.userprofile;

public enum ScoreCategory {
    None,
    Bad,
    Medium,
    Good;

    private static final ScoreCategory[] VALUES = values();

    public static ScoreCategory fromInt(int value) {
        try {
            return VALUES[value];
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
