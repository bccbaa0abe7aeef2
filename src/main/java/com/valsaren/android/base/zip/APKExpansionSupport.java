package com.valsaren.android.base.zip;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Finds the app's APK expansion files (main.VERSION.PACKAGE.obb and patch.VERSION.PACKAGE.obb in
 * Android/obb/PACKAGE on the shared storage) and opens them as one {@link ZipResourceFile}.
 */
public final class APKExpansionSupport {

    private static final String EXPANSION_FILES_PATH = "Android/obb/";

    private APKExpansionSupport() {
    }

    /**
     * Paths of the expansion files present on the device, main file first. A version of 0 or
     * less is not looked for.
     */
    private static String[] getAPKExpansionFiles(Context context, int mainVersion, int patchVersion) {
        // The expansion files are on the shared storage, in Android/obb/PACKAGE.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new String[0];
        }
        String packageName = context.getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), EXPANSION_FILES_PATH + packageName);
        java.util.List<String> paths = new java.util.ArrayList<>();
        if (mainVersion > 0) {
            File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
            if (main.isFile()) {
                paths.add(main.getPath());
            }
        }
        if (patchVersion > 0) {
            File patch = new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb");
            if (patch.isFile()) {
                paths.add(patch.getPath());
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * The expansion files of the given versions as one set of entries; empty when there are
     * none.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        ZipResourceFile zipResourceFile = new ZipResourceFile();
        for (String path : getAPKExpansionFiles(context, mainVersion, patchVersion)) {
            zipResourceFile.addPatchFile(path);
        }
        return zipResourceFile;
    }
}
