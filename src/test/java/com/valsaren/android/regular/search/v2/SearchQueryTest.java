package com.valsaren.android.regular.search.v2;

import static org.junit.Assert.assertEquals;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Recent search queries: a repeated query replaces its row; a delete by text removes only that query. */
@RunWith(RobolectricTestRunner.class)
public class SearchQueryTest {

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    @Test
    public void repeatedQueryIsKeptOnceAndDeleteByTextRemovesOnlyIt() {
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .setDatabaseName("queries.db").addModelClasses(SearchQuery.class).create());
        save("cafe", 1);
        save("fuel", 2);
        save("cafe", 3);

        new Delete().from(SearchQuery.class).where("query = ?", "fuel").execute();

        List<SearchQuery> rows = new Select().from(SearchQuery.class).orderBy("dateUpdated DESC").execute();
        assertEquals(1, rows.size());
        assertEquals("cafe", rows.get(0).query);
        assertEquals(3, rows.get(0).dateUpdated);
    }

    private static void save(String query, long dateUpdated) {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.query = query;
        searchQuery.dateUpdated = dateUpdated;
        searchQuery.save();
    }
}
