package com.valsaren.android.base.zip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.launch.LaunchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mivono.android.navigationsystem.NavigationSystem;

/** On the first start the maps of the APK expansion file (in the OBB folder) are unpacked where the engine reads its products. */
@RunWith(RobolectricTestRunner.class)
public class APKExpansionSupportTest {

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void firstStartUnpacksTheExpansionFileIntoTheProductsFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        obbDir.mkdirs();
        File obb = new File(obbDir, "main.83000094." + app.getPackageName() + ".obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("world.map"));
            zip.write("map data".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        // the user allows the permissions and the launch screen starts the engine
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        File products = new File(app.getValsarenControl().getDownloadedProductsPath());
        assertEquals("map data", new String(Files.readAllBytes(new File(products, "world.map").toPath()),
                StandardCharsets.UTF_8));
    }
}
