/*
 * Captures the application context when the system creates this provider and exposes it through a
 * static getter; every data operation does nothing and returns 0 or null.
 */
package com.gallevo.sdk.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class GallevoContentProvider extends ContentProvider {

  private static Context appContext;

  public boolean onCreate() {
    appContext = getContext();
    return true;
  }

  public int delete(Uri uri, String selection, String[] selArgs) {
    return 0;
  }

  public String getType(Uri uri) {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selArgs) {
    return 0;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selArgs,
      String sortOrder) {
    return null;
  }

  /**
   * Returns null until onCreate has run.
   */
  public static Context getAppContext() {
    return appContext;
  }
}
