/*
 * Generic content provider that asks the subclass's getTableName for the table behind each URI,
 * then runs delete, insert, query and update directly on one writable SQLite connection opened in
 * onCreate. An empty or null table name turns the call into a no-op: delete and update return 0,
 * and insert and query return null.
 */
package com.dorvezo.biaobai.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public abstract class BiaoBaiBaseProvider extends ContentProvider {
	protected SQLiteDatabase database = null;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result = 0;
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				result = database.delete(tableName, selection, selectionArgs);
			} catch (Exception e) {
				String msg = e.toString();
			}
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri resultUri = null;
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				long result = database.insert(tableName, null, values);
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id is
				// appended to the URI; otherwise null is returned.
				if (result > 0) {
					resultUri = ContentUris.withAppendedId(uri, result);
				}
			} catch (Exception e) {
				String msg = e.toString();
			}
		}
		return resultUri;
	}

	@Override
	public boolean onCreate() {
		// Goes through the shared AppDatabaseHelper, so every provider in the process uses the
		// same helper instance.
		database = AppDatabaseHelper.getInstance(getContext())
				.getWritableDatabase();
		return (database != null) ? true : false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				sqLiteQueryBuilder.setTables(tableName);
				Cursor cursor = sqLiteQueryBuilder.query(database, projection,
						selection, selectionArgs, null, null, sortOrder);
				return cursor;
			} catch (Exception e) {
				String msg = e.toString();
			}
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int result = 0;
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				result = database.update(tableName, values, selection,
						selectionArgs);
			} catch (RuntimeException e) {
				String msg = e.toString();
				throw e;
			}
		}
		return result;
	}

	/**
	 * Subclasses map a URI to the table it targets. Returning null or an empty name makes the
	 * operation do nothing.
	 */
	protected abstract String getTableName(Uri uri);
}
