package com.valsaren.android.base.zip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The APK expansion file is found in the OBB folder, its entries read and unpacked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APKExpansionSupportTest {

    @Test
    public void readsAndUnpacksTheMainExpansionFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        obbDir.mkdirs();
        File obb = new File(obbDir, "main.83000094." + app.getPackageName() + ".obb");
        byte[] map = "map data".getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("maps/world.map"));
            zip.write(map);
            zip.closeEntry();
        }

        ZipResourceFile zipFile = APKExpansionSupport.getAPKExpansionZipFile(app, 83000094, 83000094);
        ZipResourceFile.ZipEntryRO[] entries = zipFile.getAllEntries();
        assertEquals(1, entries.length);
        assertEquals(map.length, entries[0].mUncompressedLength);
        assertEquals(obb.getPath(), entries[0].mZipFileName);

        File destination = new File(app.getFilesDir(), "products");
        ZipHelper.unzip(entries[0].mZipFileName, destination);
        assertEquals("map data", new String(Files.readAllBytes(new File(destination, "maps/world.map").toPath()),
                StandardCharsets.UTF_8));
    }
}
