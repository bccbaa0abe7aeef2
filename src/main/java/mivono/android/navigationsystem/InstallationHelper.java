/*
 * Prepares the asset files that are bundled in the application package so they can be used from
 * app storage at startup. OnStart decides, from the saved preferences and the state of the asset
 * directory, whether to report success at once or to reinstall. Reinstalling picks a storage, then
 * runs an Installer thread that calls the native unpackAssets into a temporary directory, moves
 * the entries into place and records their names. The outcome is posted back through mHandler to
 * processCoreInstallationResult. That step saves preferences on success, retries on external
 * storage when internal space runs out, and otherwise reports failure to the Listener.
 */
package mivono.android.navigationsystem;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import evtavo.ValsarenControl.ControlInitializationError;

final class InstallationHelper
{
    /**
     * Filled on the calling thread before the Installer thread starts and only read after that,
     * first by the worker and then by the result handler.
     */
    private class CoreInstallationParams
    {
        String packagePath;
        String assetsPathInPackage;
        String absoluteInstallationDirectory;
        ApplicationPreferences.InstallationStorage installationStorage;
    }

    /**
     * Codes matched against the value returned by the native unpackAssets.
     */
    private static class UnpackAssetsResult
    {
        static final int OK                 = 0;
        static final int NOT_ENOUGH_MEMORY  = 1;
        static final int FATAL_ERROR        = 2;
    }

    private class CoreInstallationResult
    {
        /**
         * Replaced by the real params in install before the result is posted.
         */
        CoreInstallationParams params = new CoreInstallationParams();
        public int code = 0;
    }

    interface Listener
    {
        public void onResourcesPreparationStarted();
        public void onResourcesPreparationFinished();
        public void onInstallationSucceeded(File installationDirectory);
        public void onInstallationFailed(File installationDirectory, ControlInitializationError error);
    }

    private Context mContext;
    private ApplicationPreferences mApplicationPreferences;
    private String mPackageCodePath;
    private Listener mListener;
    /**
     * A Handler built without a Looper argument binds to the creating thread's looper, so the
     * helper must be created on a looper thread, and all result handling and listener calls after
     * unpacking run there.
     */
    private final Handler mHandler = new Handler();

    private InstallationHelper(Context context, ApplicationPreferences applicationPreferences, InstallationHelper.Listener listener)
    {
        this.mContext = context;
        this.mPackageCodePath = mContext.getPackageCodePath();
        this.mApplicationPreferences = applicationPreferences;
        this.mListener = listener;
    }

    static void OnStart(final Context context, ApplicationPreferences applicationPreferences, Listener listener)
    {
        // The instance is kept alive only by the worker thread and the runnable it posts.
        new InstallationHelper(context, applicationPreferences, listener).onStart();
    }

    /**
     * Older layout: assets sat directly in the storage's files directory, without the "assets"
     * subdirectory used by getApplicationInstallationDirectory.
     */
    private static File getOldApplicationInstallationDirectory(Context context, ApplicationPreferences.InstallationStorage installationStorage)
    {
        switch (installationStorage)
        {
            case NONE:
                return null;
            case INTERNAL:
                return context.getFilesDir();
            case EXTERNAL:
                return context.getExternalFilesDir(null);
            default:
                return null;
        }
    }

    static File getApplicationInstallationDirectory(Context context, ApplicationPreferences.InstallationStorage installationStorage)
    {
        switch (installationStorage)
        {
            case NONE:
                return null;
            case INTERNAL:
                return new File(context.getFilesDir(), ASSETS_INSTALLATION_DIRECTORY_NAME);
            case EXTERNAL:
                return new File(context.getExternalFilesDir(null), ASSETS_INSTALLATION_DIRECTORY_NAME);
            default:
                return null;
        }
    }

    /**
     * Reports corruption when any of the three subdirectories is missing or empty; list() returns
     * null for a non-directory, which also counts as corrupted.
     */
    static boolean areAssetsCorrupted(File installationDirectory)
    {
        final String[] directories = { "icudata", "maps", "skins" };
        for (String directoryName : directories)
        {
            File directory = new File(installationDirectory, directoryName);
            if (!directory.exists())
                return true;
            String[] names = directory.list();
            if (names == null || names.length == 0)
                return true;
        }
        return false;
    }

    /**
     * Deletes children before the directory itself and stops at the first failure, so a failed
     * call can leave some files removed; a null or missing file counts as success.
     */
    private static boolean deleteRecursively(File file)
    {
        if (file == null || !file.exists())
            return true;

        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Reinstalls when nothing is recorded as installed, when the recorded directory is gone, when
     * the package file changed, or when assets look corrupted; only otherwise does it report
     * success synchronously.
     */
    private void onStart()
    {
        if (!isCoreApplicationInstalled())
        {
            this.installCoreApplication();
        }
        else
        {
            final File installationDirectory = getApplicationInstallationDirectory(this.mContext, mApplicationPreferences.applicationInstallationStorage);
            if (installationDirectory == null || !installationDirectory.isDirectory())
            {
                // Preferences says the application is installed, but there is no installation directory
                this.mApplicationPreferences.applicationInstallationStorage = ApplicationPreferences.InstallationStorage.NONE;
                // Because storage was just reset to NONE, selectApplicationInstallationStorage
                // picks a storage afresh instead of reusing the stale one.
                this.installCoreApplication();
            }
            else
            {
                if (this.hasApplicationBeenUpdated() || areAssetsCorrupted(installationDirectory))
                {
                    this.installCoreApplication();
                }
                else
                {
                    this.mListener.onInstallationSucceeded(installationDirectory);
                }
            }
        }
    }

    private boolean isCoreApplicationInstalled()
    {
        return mApplicationPreferences.applicationInstallationStorage != ApplicationPreferences.InstallationStorage.NONE;
    }

    private boolean hasApplicationBeenUpdated()
    {
        // A changed package file time, for example after an app update, forces reinstalling so the
        // unpacked assets match the package.
        return mApplicationPreferences.applicationPackageLastModificationTime != getApplicationPackageLastModificationTime();
    }

    private boolean isExternalStorageAvailable()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private long getApplicationPackageLastModificationTime()
    {
        // File.lastModified returns 0 when the file cannot be read, which would also differ from a
        // stored time.
        return new File(mPackageCodePath).lastModified();
    }

    /**
     * Makes onResourcesPreparationStarted fire once even when installCoreApplication runs a second
     * time for the external-storage retry.
     */
    private boolean resourcesPreparationHasBeenStarted = false;

    private void installCoreApplication()
    {
        try
        {
            // Only the canonical-path check for external storage can throw here, and that is
            // reported as UnknownError.
            installCoreApplication(selectApplicationInstallationStorage(shouldInstallCoreApplicationToExternalStorage()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Logger.LogE("Exception: " + e.toString());
            mListener.onInstallationFailed(null, ControlInitializationError.UnknownError);
        }
    }

    private void installCoreApplication(ApplicationPreferences.InstallationStorage installationStorage)
    {
        Logger.LogI("Core installer start");

        CoreInstallationParams params = new CoreInstallationParams();
        try
        {
            params.packagePath = mPackageCodePath;
            params.assetsPathInPackage = ASSETS_PATH_IN_PACKAGE;
            params.installationStorage = installationStorage;
            // Determine full path of installation directory.
            final File installationDirectory = getApplicationInstallationDirectory(this.mContext, params.installationStorage);
            if (installationDirectory == null)
            {
                Logger.LogE("installationDirectory == null");
                mListener.onInstallationFailed(null, ControlInitializationError.UnknownError);
                return;
            }
            // The canonical path resolves symbolic links; it is what the worker uses to build the
            // target and temporary paths.
            params.absoluteInstallationDirectory = installationDirectory.getCanonicalPath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Logger.LogE("Exception: " + e.toString());
            mListener.onInstallationFailed(null, ControlInitializationError.UnknownError);
            return;
        }


        if (!resourcesPreparationHasBeenStarted)
        {
            mListener.onResourcesPreparationStarted();
            resourcesPreparationHasBeenStarted = true;
        }

        // Each attempt gets its own thread; the retry after NOT_ENOUGH_MEMORY starts a new one
        // from the handler thread.
        new Thread(new Installer(params)).start();
    }

    private class Installer implements Runnable
    {
        @Override
        public void run()
        {
            // Unpacking runs on the worker thread, and the result is posted so that preferences
            // and listener calls happen on the handler's thread.
            final CoreInstallationResult coreInstallationResult = install(this.params);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    processCoreInstallationResult(coreInstallationResult);
                }
            });
        }

        private CoreInstallationResult install(CoreInstallationParams params)
        {
            // Remove saved assets.
            final File oldInstallationDirectory = getOldApplicationInstallationDirectory(mContext, params.installationStorage);
            // Clears entries left by the older layout in the storage's files root, using the saved
            // names list or the defaults; for NONE the directory is null and nothing is removed.
            removeOldAssets(oldInstallationDirectory, AssetNamesHelper.getAssetNames(oldInstallationDirectory));

            CoreInstallationResult result = new CoreInstallationResult();
            result.params = params;

            // Unpack FC PC assets.
            Logger.LogI(String.format("Unpacking assets, packagePath: '%s',assetsPathInPackage: '%s',absoluteInstallationDirectory: '%s'",
                    params.packagePath, params.assetsPathInPackage, params.absoluteInstallationDirectory));
            // Unpack to temporary directory to avoid partly unpacked assets if the phone will be restarted.
            File tempInstallationDirectory = new File(params.absoluteInstallationDirectory + TEMP_ASSETS_DIRECTORY_SUFFIX);
            // A temporary directory left by an interrupted earlier run is removed first; if that
            // fails, unpacking is not attempted.
            if (!deleteRecursively(tempInstallationDirectory))
            {
                // Cannot unpack assets, delete temporary directory failed.
                result.code = UnpackAssetsResult.FATAL_ERROR;
                return result;
            }
            try
            {
                result.code = unpackAssets(
                        params.packagePath,
                        params.assetsPathInPackage,
                        tempInstallationDirectory.getCanonicalPath());

                // Any non-OK code, including NOT_ENOUGH_MEMORY, is returned as is, so the retry on
                // external storage can be reached.
                if (result.code != UnpackAssetsResult.OK)
                    return result;

                // Remove old assets.
                final File installationDirectory = new File(params.absoluteInstallationDirectory);
                // The target is created if missing; a failed mkdirs aborts with FATAL_ERROR
                // through the catch below.
                if (!installationDirectory.exists() && !installationDirectory.mkdirs())
                    throw new IOException();

                // Top-level names of the freshly unpacked entries, which become the saved asset
                // list.
                final Set<String> actualAssetNames = new HashSet<>(Arrays.asList(tempInstallationDirectory.list()));
                final Set<String> oldAssetNames = AssetNamesHelper.getAssetNames(installationDirectory);

                // Leaves only obsolete entries: old {maps, skins, legacy.txt} minus new {maps,
                // skins} removes just legacy.txt.
                oldAssetNames.removeAll(actualAssetNames);
                if (!removeOldAssets(installationDirectory, oldAssetNames))
                    throw new IOException();

                // Overwrite existing assets with new ones.
                for (File fileToMove : tempInstallationDirectory.listFiles())
                {
                    File targetFile = new File(installationDirectory, fileToMove.getName());
                    // Each existing entry is deleted before the new one is renamed over it, and
                    // any failure aborts as FATAL_ERROR.
                    if (!deleteRecursively(targetFile) || !fileToMove.renameTo(targetFile))
                        throw new IOException();
                }
                // The temporary directory should be empty now; the finally block deletes it again,
                // covering the error paths.
                tempInstallationDirectory.delete();
                // Save list of assets.
                AssetNamesHelper.saveAssetNames(actualAssetNames, installationDirectory);
            }
            catch (IOException e)
            {
                // Any I/O failure while moving or recording assets is reported as FATAL_ERROR and
                // is not retried.
                result.code = UnpackAssetsResult.FATAL_ERROR;
            }
            finally
            {
                deleteRecursively(tempInstallationDirectory);
            }
            return result;
        }

        Installer(CoreInstallationParams params)
        {
            this.params = params;
        }

        private final CoreInstallationParams params;

        /**
         * Returns false at the first entry that cannot be deleted; a null or missing directory
         * counts as nothing to remove.
         */
        boolean removeOldAssets(File installationDirectory, final Set<String> oldAssetNames)
        {
            if (installationDirectory != null && installationDirectory.exists())
            {
                Logger.LogI("Removing old assets in " + installationDirectory.getPath());
                for (String oldAssetName : oldAssetNames)
                {
                    File oldAssetFile = new File(installationDirectory, oldAssetName);
                    if (oldAssetFile.exists())
                    {
                        Logger.LogI("Removing " + oldAssetFile.getPath());
                        if (!deleteRecursively(oldAssetFile))
                        {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    private void processCoreInstallationResult(CoreInstallationResult result)
    {
        final File installationDirectory = new File(result.params.absoluteInstallationDirectory);

        Logger.LogI("Core installer end");

        switch (result.code)
        {
            case UnpackAssetsResult.OK: // installation is successful
                processSuccessfulCoreInstallation(result);
                mListener.onResourcesPreparationFinished();
                // Reads the storage saved just before by processSuccessfulCoreInstallation, which
                // equals the storage of this attempt.
                mListener.onInstallationSucceeded(getApplicationInstallationDirectory(this.mContext, mApplicationPreferences.applicationInstallationStorage));
                break;
            case UnpackAssetsResult.NOT_ENOUGH_MEMORY:
                // Running out of internal space triggers one retry on external storage; running
                // out of external space fails with NotEnoughSpace.
                if (result.params.installationStorage == ApplicationPreferences.InstallationStorage.INTERNAL)
                {
                    installCoreApplication(ApplicationPreferences.InstallationStorage.EXTERNAL);
                }
                else
                {
                    mListener.onInstallationFailed(installationDirectory, ControlInitializationError.NotEnoughSpace);
                }
                break;
            default:
                Logger.LogE("invalid result: " + result.code);
                mListener.onInstallationFailed(installationDirectory, ControlInitializationError.UnknownError);
                break;
        }
    }

    /**
     * Recording the current package time lets the next onStart skip reinstalling unless the
     * package changes again.
     */
    private void processSuccessfulCoreInstallation(CoreInstallationResult result)
    {
        mApplicationPreferences.applicationInstallationStorage = result.params.installationStorage;
        mApplicationPreferences.applicationPackageLastModificationTime = getApplicationPackageLastModificationTime();
        mApplicationPreferences.save();
    }

    private boolean shouldInstallCoreApplicationToExternalStorage() throws IOException
    {
        return this.isApplicationPackageOnExternalStorage();
    }

    private boolean isApplicationPackageOnExternalStorage() throws IOException
    {
        File file = new File(this.mPackageCodePath);
        return isPathOnExternalStorage(file);
    }

    private boolean isPathOnExternalStorage(File file) throws IOException
    {
        if (!isExternalStorageAvailable())
        {
            return false;
        }
        // The package counts as external when its canonical path starts with the external storage
        // root's canonical path.
        return file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath());
    }

    /**
     * A previously recorded storage is kept; otherwise external storage is chosen only when
     * preferred and the app's external files directory exists, else internal.
     */
    private ApplicationPreferences.InstallationStorage selectApplicationInstallationStorage(boolean preferExternalStorage)
    {
        if (mApplicationPreferences.applicationInstallationStorage != ApplicationPreferences.InstallationStorage.NONE)
            return mApplicationPreferences.applicationInstallationStorage;
        if (preferExternalStorage && this.mContext.getExternalFilesDir(null) != null)
            return ApplicationPreferences.InstallationStorage.EXTERNAL;

        return ApplicationPreferences.InstallationStorage.INTERNAL;
    }

    /**
     * Native unpacking of the package's asset path into the destination directory, returning one
     * of the UnpackAssetsResult codes.
     */
    private native int unpackAssets(
            String packagePath,
            String packageAssetsPath,
            String destinationAssetsPath);

    private static final String ASSETS_INSTALLATION_DIRECTORY_NAME = "assets";
    private static final String ASSETS_PATH_IN_PACKAGE = "assets/";
    private static final String TEMP_ASSETS_DIRECTORY_SUFFIX = "_temp";
    // Names of assets included in application by default. Used when there is no list of saved assets.
    private static final String[] DEFAULT_ASSETS_FILE_NAMES = {
            "cacert.pem",
            "countries_synonyms.txt",
            "locale",
            "maps",
            "nonBackupable",
            "parasite_words.txt",
            "poi_categories.txt",
            "poi_synonyms.txt",
            "skins"
    };

    /**
     * Keeps the top-level asset names of an installation in a text file inside that directory, one
     * per line, so the next install knows which entries it owns and can remove.
     */
    private static class AssetNamesHelper
    {
        /**
         * A missing or unreadable list falls back to DEFAULT_ASSETS_FILE_NAMES; each call returns
         * a new mutable set, which install changes with removeAll.
         */
        static Set<String> getAssetNames(File installationDirectory)
        {
            File assetNamesFile = new File(installationDirectory, AssetNamesHelper.ASSETS_LIST_FILE_NAME);
            if (assetNamesFile.exists())
            {
                try
                {
                    return getAssetNamesFromFile(assetNamesFile);
                }
                catch (IOException ignored)
                {
                }
            }
            return new HashSet<>(Arrays.asList(InstallationHelper.DEFAULT_ASSETS_FILE_NAMES));
        }

        /**
         * Overwrites any existing list; errors while writing propagate, while errors on close are
         * ignored.
         */
        static void saveAssetNames(Iterable<String> assetNames, File installationDirectory) throws IOException
        {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(new File(installationDirectory, AssetNamesHelper.ASSETS_LIST_FILE_NAME)));
                for (String line : assetNames) {
                    writer.write(line);
                    writer.newLine();
                }
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private static Set<String> getAssetNamesFromFile(File assetsFile) throws IOException
        {
            Set<String> oldAssetNames = new HashSet<>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(assetsFile));
                for (String line = reader.readLine();
                     line != null;
                     line = reader.readLine()) {
                    // Each line is taken verbatim as a name, including empty lines, and duplicates
                    // collapse in the set.
                    oldAssetNames.add(line);
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return oldAssetNames;
        }

        private static final String ASSETS_LIST_FILE_NAME = "assets_list.txt";
    }
}
