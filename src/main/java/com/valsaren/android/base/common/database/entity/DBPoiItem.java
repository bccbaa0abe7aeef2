/*
 * Maps a saved POI row (name, address, coordinates, URLs and dates) and provides static queries
 * that search it, with each concrete subclass naming its own POI table and category table through
 * TableInfo. Categories are held in a lazily loaded list tied to the POI by poiId. Saving the POI
 * through createOrUpdate writes the POI row first, then stamps and saves every category in that
 * list. The search methods share one LIKE condition over the user-given, lower and plain name
 * columns. They return either model lists capped at 100 rows or raw cursors that fillFromCursor
 * reads back into an object.
 */
package com.valsaren.android.base.common.database.entity;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.valsaren.android.base.common.database.util.Condition;
import com.valsaren.android.base.common.utils.LocationFormatter;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public abstract class DBPoiItem extends DatabaseModel {

    public static final String ROW_ID_FIELD_NAME = "rowid_alias";
    public static final String POI_ID_FIELD_NAME = "id";
    public static final String ADDRESS_FIELD_NAME = "address";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";
    public static final String DATE_CREATED_FIELD_NAME = "date_created";
    public static final String DATE_UPDATED_FIELD_NAME = "date_updated";

    public static final String USER_GIVEN_NAME_FIELD_NAME = "user_given_name";
    public static final String LOWER_NAME_FIELD_NAME = "lower_name";
    public static final String ITEM_ID_FIELD_NAME = "item_id";
    public static final String NAME_FIELD_NAME = "name";
    public static final String MAIN_URL = "MAIN_URL";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String DESCRIPTION = "description";
    public static final String EMAIL = "EMAIL";
    public static final String IMAGE_SLIDE_SHOW_URLS = "IMAGE_SLIDE_SHOW_URLS";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String ENIRO_TYPE = "ENIRO_TYPE";
    public static final String AGE = "AGE";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String DISPLAYED_ADDRESS = "DISPLAYED_ADDRESS";

    /**
     * Categories refer to this unique string id through their poi_item_id column, so changing it
     * on a saved item requires the categories to be stamped again, which onPostSaveValue does.
     */
    @Column(name = POI_ID_FIELD_NAME, unique = true)
    public String poiId;

    @Column(name = ITEM_ID_FIELD_NAME)
    public String itemId;

    @Column(name = ADDRESS_FIELD_NAME)
    public ValsarenControl.Address address;

    @Column(name = NAME_FIELD_NAME)
    public String name;

    @Column(name = IMAGE_URL)
    public String imageUrl;

    @Column(name = MAIN_URL)
    public String mainUrl;

    @Column(name = BIRTHDAY)
    public long birthday;

    @Column(name = ENIRO_TYPE)
    public int eniroType;

    @Column(name = AGE)
    public int age;

    @Column(name = DESCRIPTION)
    public String description;

    @Column(name = EMAIL)
    public String email;

    @Column(name = DISPLAYED_ADDRESS)
    public String displayedAddress;

    /**
     * Coordinates are kept only in the format that LocationFormatter converts to and from, so read
     * and write them through getLocation and setLocation rather than through these fields.
     */
    @Column(name = LATITUDE_FIELD_NAME)
    private double dbLatitude;

    @Column(name = LONGITUDE_FIELD_NAME)
    private double dbLongitude;

    @Column(name = IMAGE_SLIDE_SHOW_URLS)
    public List<String> imageSlideShowUrls;

    @Column(name = PHONE_NUMBER)
    public List<String> phoneNumbers;

    @Column(name = DATE_CREATED_FIELD_NAME)
    public long dateCreated;

    @Column(name = DATE_UPDATED_FIELD_NAME)
    public long dateUpdated;

    @Column(name = USER_GIVEN_NAME_FIELD_NAME)
    public String userGivenName;

    @Column(name = LOWER_NAME_FIELD_NAME)
    public String lowerName;

    @Column
    public int type;

    /**
     * Null means not yet loaded. Once getCategories fills it, this list is the in-memory copy that
     * add, remove and save work on, and it is never reloaded from the table for this object.
     */
    private List<DBCategory> categories = null;

/* ***********************************************************************************
 *
 * SETTERS AND GETTERS
 *
 *************************************************************************************/

    public abstract TableInfo getTableInfo();
    public abstract TableInfo getCategoryTableInfo();

    public ValsarenControl.MapCoord getLocation(){
        double latitude = LocationFormatter.fromDatabaseFormat(dbLatitude);
        double longitude = LocationFormatter.fromDatabaseFormat(dbLongitude);
        // MapCoord takes longitude first and latitude second, the reverse of the local variable
        // order above.
        return new ValsarenControl.MapCoord(longitude, latitude);
    }

    public void setLocation(ValsarenControl.MapCoord location){
        // A null location leaves the stored coordinates unchanged instead of clearing them.
        if (location == null) return;
        this.dbLatitude = LocationFormatter.toDatabaseFormat(location.lat);
        this.dbLongitude = LocationFormatter.toDatabaseFormat(location.lon);
    }

    public void addCategory(DBCategory poiCategory){
        // The category only gets its link here; its row is written later, when this POI is saved
        // through createOrUpdate.
        poiCategory.poiId = this.poiId;
        // Calling getCategories first loads any saved categories, so an added category joins them
        // rather than replacing the list.
        getCategories().add(poiCategory);
    }

    public void removeCategory(DBCategory poiCategory){
        poiCategory.poiId = null;
        getCategories().remove(poiCategory);
        // A category with no row id was never saved, so there is nothing to delete. Otherwise its
        // row is removed at once, independent of saving the POI.
        if (poiCategory.getId() != null) poiCategory.delete();
    }

    public List<DBCategory> getCategories(){
        if (categories == null) {
            Condition condition = new Condition();
            condition.eq(DBCategory.POI_ITEM_ID_FIELD_NAME, this.poiId);
            // Loads every row of the subclass's category table whose poi_item_id equals this
            // poiId.
            categories = new Select().from(getCategoryTableInfo().getClassInfo()).where(condition.create()).execute();
            // Guarantees callers a list they can add to, even when the query yields nothing.
            if (categories == null) {
                categories = new ArrayList<>();
            }
        }
        return categories;
    }

/*************************************************************************************
 *
 * OVERRIDE METHODS
 *
 *************************************************************************************/

    @Override
    protected void onPreSaveValue() {
        generateLowerName();
    }

    @Override
    protected void onPostSaveValue() {
        for (DBCategory category : getCategories()){
            // Stamping again covers a poiId assigned or changed after the category was added. Each
            // category saves in its own transaction, because this hook runs after the POI's
            // transaction has ended.
            category.poiId = this.poiId;
            category.createOrUpdate();
        }
    }

/*************************************************************************************
 *
 * PUBLIC API
 *
 *************************************************************************************/

    public void fillFromCursor(Cursor cursor) {
        // Reads only the columns listed below; every other field keeps whatever value the object
        // already had.
        Gson gson = new Gson();

        userGivenName = cursor.getString(cursor.getColumnIndex(USER_GIVEN_NAME_FIELD_NAME));
        // The address column holds JSON, which Gson parses here into ValsarenControl.Address; a
        // null column gives a null address.
        address = gson.fromJson(cursor.getString(cursor.getColumnIndex(ADDRESS_FIELD_NAME)), ValsarenControl.Address.class);
        dbLatitude = cursor.getDouble(cursor.getColumnIndex(LATITUDE_FIELD_NAME));
        dbLongitude = cursor.getDouble(cursor.getColumnIndex(LONGITUDE_FIELD_NAME));
        poiId = cursor.getString(cursor.getColumnIndex(POI_ID_FIELD_NAME));
        itemId = cursor.getString(cursor.getColumnIndex(ITEM_ID_FIELD_NAME));
        name = cursor.getString(cursor.getColumnIndex(NAME_FIELD_NAME));
        imageUrl = cursor.getString(cursor.getColumnIndex(IMAGE_URL));
        mainUrl = cursor.getString(cursor.getColumnIndex(MAIN_URL));
        birthday = cursor.getLong(cursor.getColumnIndex(BIRTHDAY));
        eniroType = cursor.getInt(cursor.getColumnIndex(ENIRO_TYPE));
    }

    /**
     * <p>
     * Searches for POI while excluding the categories 11173 and 11174.
     * </p>
     *
     * <p>
     * The SQL query built is something like: <br>
     * SELECT ... FROM Parent LEFT JOIN Child ON Parent.id = Child.poi_item_id WHERE ... GROUP BY Parent.id HAVING ... ORDER BY date_created DESC
     * </p>
     *
     * <p>
     * The HAVING clause keeps a POI only when none of its categories is 11173 or 11174,
     * so POIs without a category are kept as well.
     * </p>
     *
     * @param searchString search query string that will be "LIKE"-ed against the name columns.
     * @param info         TableForeign representation of the DB relation we are working with.
     * @return SQL Cursor object with the result of the executed query.
     */
    public static Cursor postFindNotSpecial(String searchString, TableForeign info) {
        TableInfo parentTableInfo = info.getParent();
        TableInfo childrenTableInfo = info.getChildren();

        // The same pattern string feeds all three LIKE clauses, so a row matches when any one of
        // the name columns matches.
        String likeEnclosedSearchString = Condition.pVp(searchString);
        Condition likeConditions = new Condition();
        likeConditions
                .like(DBPoiItem.USER_GIVEN_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.LOWER_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.NAME_FIELD_NAME, likeEnclosedSearchString);

        // After the join, a POI appears once per category row, and GROUP BY on the POI id folds
        // those rows back into one. TOTAL adds up the 0 or 1 that the IN test gives per row. For
        // categories 5 and 11173 it gives 1, so the POI is dropped. A POI with no category has
        // only a NULL category_id, which TOTAL skips, giving 0.
        String query = new Select()
                .from(parentTableInfo.getClassInfo())
                .leftJoin(childrenTableInfo.getClassInfo())
                .on(String.format("%s.id = %s.poi_item_id", parentTableInfo.getTableName(), childrenTableInfo.getTableName()))
                .where(likeConditions.create())
                .groupBy(parentTableInfo.getTableName() + "." + DBPoiItem.POI_ID_FIELD_NAME)
                .having(String.format("TOTAL(%s IN (11173, 11174)) = 0", DBCategory.CATEGORY_ID_FIELD_NAME))
                .orderBy(DBPoiItem.DATE_CREATED_FIELD_NAME + " DESC")
                .toSql();

        // The caller owns the returned cursor and must close it; its rows can be read back with
        // fillFromCursor.
        return Cache.openDatabase().rawQuery(query, null);
    }

    public static Cursor postFind(String searchString, TableInfo info) {
        String likeEnclosedSearchString = Condition.pVp(searchString);

        Condition likeConditions = new Condition();
        likeConditions
                .like(DBPoiItem.USER_GIVEN_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.LOWER_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.NAME_FIELD_NAME, likeEnclosedSearchString);

        // Runs the same name search as find, but with no LIMIT and no category filter, over the
        // POI table alone, and returns a raw cursor.
        String query = new Select()
                .from(info.getClassInfo())
                .where(likeConditions.create())
                .orderBy(DBPoiItem.DATE_CREATED_FIELD_NAME + " DESC")
                .toSql();

        return Cache.openDatabase().rawQuery(query, null);
    }

    public static <T extends DBPoiItem> List<T> find(String searchString, TableInfo info) {
        String likeEnclosedSearchString = Condition.pVp(searchString);

        Condition likeConditions = new Condition();
        likeConditions
                .like(DBPoiItem.USER_GIVEN_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.LOWER_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.NAME_FIELD_NAME, likeEnclosedSearchString);

        // Returns the newest by creation date first, capped at 100 items. The model class from
        // info decides which table is searched and which subclass T the rows become.
        List<T> result = new Select()
                .from(info.getClassInfo())
                .where(likeConditions.create())
                .orderBy(DBPoiItem.DATE_CREATED_FIELD_NAME + " DESC")
                .limit(100)
                .execute();

        return result;
    }

    public static <T extends DBPoiItem> List<T> findNotSpecial(String searchString, TableForeign info) {
        TableInfo parentTableInfo = info.getParent();
        TableInfo childrenTableInfo = info.getChildren();

        String likeEnclosedSearchString = Condition.pVp(searchString);

        Condition likeConditions = new Condition();
        likeConditions
                .like(DBPoiItem.USER_GIVEN_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.LOWER_NAME_FIELD_NAME, likeEnclosedSearchString)
                .or()
                .like(DBPoiItem.NAME_FIELD_NAME, likeEnclosedSearchString);

        // Unlike postFindNotSpecial, which orders by creation date, this orders by date_updated,
        // and it stops at 100 POIs after grouping.
        List<T> result = new Select()
                .from(parentTableInfo.getClassInfo())
                .leftJoin(childrenTableInfo.getClassInfo())
                .on(String.format("%s.id = %s.poi_item_id", parentTableInfo.getTableName(), childrenTableInfo.getTableName()))
                .where(likeConditions.create())
                .groupBy(parentTableInfo.getTableName() + "." + DBPoiItem.POI_ID_FIELD_NAME)
                .having(String.format("TOTAL(%s IN (11173, 11174)) = 0", DBCategory.CATEGORY_ID_FIELD_NAME))
                .orderBy(DBPoiItem.DATE_UPDATED_FIELD_NAME + " DESC")
                .limit(100)
                .execute();

        return result;
    }

    public static <T extends DBPoiItem> T getByPoiId(String poiId, TableInfo info) {
        Condition condition = new Condition();
        condition
                .eq(DBPoiItem.POI_ID_FIELD_NAME, poiId);

        // poiId is unique, so at most one row matches, and the ascending date order does not
        // change which item comes back.
        T result = new Select()
                .from(info.getClassInfo())
                .where(condition.create())
                .orderBy(DBPoiItem.DATE_CREATED_FIELD_NAME)
                .executeSingle();

        return result;
    }

    public static <T extends DBPoiItem> T getByCategoryId(int categoryId, TableForeign info) {
        TableInfo parentTableInfo = info.getParent();
        TableInfo childrenTableInfo = info.getChildren();

        Condition condition = new Condition();
        condition
                .eq(DBCategory.CATEGORY_ID_FIELD_NAME, categoryId);

        // Because the WHERE tests a child column, POIs with no category row drop out, and the left
        // join acts like an inner join. Among the POIs that have this category, the most recently
        // created one is returned.
        T result = new Select()
                .from(parentTableInfo.getClassInfo())
                .leftJoin(childrenTableInfo.getClassInfo())
                .on(String.format("%s.id = %s.poi_item_id", parentTableInfo.getTableName(), childrenTableInfo.getTableName()))
                .where(condition.create())
                .orderBy(DBPoiItem.DATE_CREATED_FIELD_NAME + " DESC")
                .executeSingle();

        return result;
    }

    public static void deleteAll(TableInfo info){
        // Deletes every row of the table that info names in a single SQL DELETE, so no per-object
        // delete logic or category cleanup runs.
        new Delete().from(info.getClassInfo()).execute();
    }

/*************************************************************************************
 *
 * HELPERS
 *
 *************************************************************************************/

    public String generateLowerName(){
        return "";
    }
}
