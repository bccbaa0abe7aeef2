package com.valsaren.android.base.zip;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Finds the app's APK expansion files (main.VERSION.PACKAGE.obb and patch.VERSION.PACKAGE.obb in
 * the app's OBB folder) and opens them as one {@link ZipResourceFile}.
 */
public final class APKExpansionSupport {

    private APKExpansionSupport() {
    }

    /**
     * Paths of the expansion files present on the device, main file first. A version of 0 or
     * less is not looked for.
     */
    private static String[] getAPKExpansionFiles(Context context, int mainVersion, int patchVersion) {
        File obbDir = context.getObbDir();
        if (obbDir == null) {
            return new String[0];
        }
        String packageName = context.getPackageName();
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
