/*
 * Wraps ActiveAndroid's save in a transaction with two hooks. onPreSaveValue runs inside the
 * transaction just before saving, and onPostSaveValue runs after the transaction ends, whether or
 * not the save worked.
 */
package com.valsaren.android.base.common.database.entity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.valsaren.android.base.common.logs.LOG;

public class DatabaseModel extends Model {

    protected void onPreSaveValue() {}
    protected void onPostSaveValue() {}

    public final boolean createOrUpdate() {
        Long saveResult = -1L;
        ActiveAndroid.beginTransaction();
        try {
            onPreSaveValue();
            saveResult = save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e){
            LOG.E("Database", e.getMessage());
            saveResult = -1L;
        } finally {
            if (ActiveAndroid.inTransaction()) ActiveAndroid.endTransaction();
        }
        onPostSaveValue();
        // An exception thrown by the pre-save hook or by save is logged and reported here as
        // false.
        return saveResult >= 0;
    }
}
