package com.valsaren.android.in_car.preferences.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.regular.preferences.PreferenceActivity;
import com.valsaren.android.regular.preferences.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;

/** From the settings, the downloaded maps move to another storage, where the engine then reads them. */
@RunWith(RobolectricTestRunner.class)
public class ChangeProductPathDialogFragmentTest {

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void mapsMoveToTheChosenStorageAndTheEngineReadsThemThere() throws Exception {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs(); // as LaunchActivity starts the app
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        File maps = new File(app.getValsarenControl().getDownloadedProductsPath());
        maps.mkdirs();
        Files.write(new File(maps, "SWE.map").toPath(), "map data".getBytes(StandardCharsets.UTF_8));

        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class,
                PreferenceActivity.createIntent(app, SettingsFragment.class)).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        tapItem((ListView) fragment.getView().findViewById(android.R.id.list),
                fragment.findPreference(app.getString(R.string.setting_key_valsaren_change_product_path)));
        ChangeProductPathDialogFragment dialog = (ChangeProductPathDialogFragment) settings.getFragmentManager()
                .getFragments().get(settings.getFragmentManager().getFragments().size() - 1);
        ListView storages = dialog.getView().findViewById(R.id.list_view);
        ArrayList<View> internal = new ArrayList<>();
        // the storages list shows once they are found, and its rows once it is laid out
        idleUntil(() -> {
            storages.findViewsWithText(internal, app.getString(R.string.MoveData_InternalStorage), View.FIND_VIEWS_WITH_TEXT);
            return storages.getVisibility() == View.VISIBLE && !internal.isEmpty();
        });
        tapItem(storages, storages.getItemAtPosition(storages.getPositionForView(internal.get(0))));

        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.MoveData_DataMoveCompleted), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File moved = new File(app.getValsarenControl().getDownloadedProductsPath());
        assertTrue(moved.getPath().startsWith(app.getFilesDir().getPath()));
        assertEquals(moved.getPath(), PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.setting_key_downloaded_products_path), null));
        assertEquals("map data", new String(Files.readAllBytes(new File(moved, "SWE.map").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(maps, "SWE.map").exists());
    }

    /** Taps the list's row for the item, as the user would. */
    private static void tapItem(ListView list, Object item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == item) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
