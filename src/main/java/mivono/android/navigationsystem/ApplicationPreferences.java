/*
 * Keeps the installation state, meaning which storage the assets were unpacked to and the
 * package's modification time, in a private SharedPreferences file. load copies stored values into
 * the public fields, callers change those fields, and save writes them back. A single editor is
 * created once and shared, so putBoolean only stages a value; it reaches storage when save later
 * calls apply. getBoolean reads through to the preferences directly.
 */
package mivono.android.navigationsystem;

import android.content.Context;
import android.content.SharedPreferences;

public final class ApplicationPreferences
{
    public static enum InstallationStorage
    {
        NONE,
        INTERNAL,
        EXTERNAL;

        /**
         * Maps a stored ordinal back to a constant, so 2 gives EXTERNAL while -1 or 5 give NONE;
         * reordering the constants would change what stored values mean.
         */
        public static InstallationStorage fromInt(int value)
        {
            final InstallationStorage[] list = InstallationStorage.values();
            if (0 <= value && value < list.length)
                return list[value];
            else
                return InstallationStorage.NONE;
        }
    }

    public InstallationStorage applicationInstallationStorage = InstallationStorage.NONE;
    /**
     * -1 marks that no package time has been recorded yet.
     */
    public long applicationPackageLastModificationTime = -1;

    public ApplicationPreferences(final Context context)
    {
        this.sharedPreferences = createPreferences(context);
        // The same editor is reused for every put, so staged changes accumulate until apply is
        // called in save.
        this.editor = this.sharedPreferences.edit();
    }

    public void load()
    {
        this.applicationInstallationStorage = InstallationStorage.fromInt(sharedPreferences.getInt(
                "applicationInstallationStorage", InstallationStorage.NONE.ordinal()));
        // Passing the current field as the default leaves it unchanged (initially -1) when the key
        // is absent.
        this.applicationPackageLastModificationTime = sharedPreferences.getLong(
                "applicationPackageLastModificationTime", applicationPackageLastModificationTime);

    }

    public void save()
    {
        // remove legacy value
        this.editor.remove("applicationInstallationDirectory");
        // The enum is stored by ordinal and decoded by fromInt in load.
        this.editor.putInt("applicationInstallationStorage", this.applicationInstallationStorage.ordinal());
        this.editor.putLong("applicationPackageLastModificationTime", this.applicationPackageLastModificationTime);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // also committing any values staged by putBoolean.
        this.editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        try {
            // A key that holds a value of another type throws ClassCastException, which is logged
            // and answered with defaultValue.
            return this.sharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException ex) {
            Logger.LogE(logTag + " stored value of " + key + " is not boolean");
            return defaultValue;
        }
    }

    public void putBoolean(String key, boolean value)
    {
        // Only staged in the shared editor; nothing is stored until save runs apply.
        this.editor.putBoolean(key, value);
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private static final String logTag = "[ApplicationPreferences]";
    private static final String preferencesFileName = "mivono.navigationsystem.preferences";
    private static final int preferencesMode = Context.MODE_PRIVATE;

    private static SharedPreferences createPreferences(final Context context)
    {
        return context.getSharedPreferences(preferencesFileName, preferencesMode);
    }
}
