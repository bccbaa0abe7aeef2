package com.valsaren.android.base.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.database.entity.table.FavoriteCategory;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.database.entity.table.RecentCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evtavo.ValsarenControl;

/** POIs saved through the user POI database: a favourite is still there after the database is opened again, and a recent's category leads back to it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void savedFavouriteIsReadBackAfterReopening() {
        Context context = RuntimeEnvironment.getApplication();
        String dir = context.getFilesDir().getAbsolutePath();
        Database.initialize(context, dir);
        Favorite favorite = new Favorite();
        favorite.poiId = "poi-1";
        favorite.name = "Harbour cafe";
        favorite.setLocation(new ValsarenControl.MapCoord(18.07, 59.33));
        FavoriteCategory category = new FavoriteCategory();
        category.categoryId = 7;
        favorite.addCategory(category);
        assertTrue(favorite.createOrUpdate());

        Database.initialize(context, dir);

        Favorite read = DBPoiItem.getByPoiId("poi-1", Favorite.TABLE_INFO);
        assertEquals("Harbour cafe", read.name);
        assertEquals(59.33, read.getLocation().lat, 1e-5);
        assertEquals(7, read.getCategories().get(0).categoryId);
    }

    @Test
    public void recentCategoryLeadsBackToItsRecent() {
        Context context = RuntimeEnvironment.getApplication();
        Database.initialize(context, context.getFilesDir().getAbsolutePath());
        Recent recent = new Recent();
        recent.poiId = "poi-2";
        recent.name = "Old town square";
        recent.setLocation(new ValsarenControl.MapCoord(18.07, 59.32));
        RecentCategory category = new RecentCategory();
        category.categoryId = 7;
        recent.addCategory(category);
        assertTrue(recent.createOrUpdate());

        Recent read = DBPoiItem.getByPoiId("poi-2", Recent.TABLE_INFO);
        assertEquals("Old town square", read.getCategories().get(0).getDBPoiItem().name);
    }
}
