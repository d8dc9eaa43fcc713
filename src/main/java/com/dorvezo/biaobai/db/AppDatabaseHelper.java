/*
 * Creates and upgrades the app's SQLite database, file "sho" at schema version 4, and hands out
 * one process-wide helper and one writable connection. getInstance and getSharedDatabase build
 * both lazily on the first call that has a non-null context, then return the cached ones. onCreate
 * builds tables t1, t3, t4 with an index, t5 and t6. onUpgrade runs one-version steps in order,
 * and each step advances oldVersion so the next one can run. Each table's statements run in their
 * own try, so one failing table leaves the others created.
 */
package com.dorvezo.biaobai.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
	private static AppDatabaseHelper instance = null;
	private static SQLiteDatabase sharedDatabase = null;

	/**
	 * Returns the cached connection when there is one. Otherwise a context is needed, and with a
	 * null context and nothing cached the result is null. The first non-null context opens the
	 * database through getWritableDatabase, which runs onCreate or onUpgrade as needed, and the
	 * connection is then cached.
	 */
	public static SQLiteDatabase getSharedDatabase(Context context) {
		SQLiteDatabase database = null;
		if (sharedDatabase != null) {
			database = sharedDatabase;
		} else {
			if (context != null) {
				// Opened through the helper so that the tables exist before any DAO uses them.
				if (instance == null) {
					instance = new AppDatabaseHelper(context);
				}
				database = instance.getWritableDatabase();
				sharedDatabase = database;
			}
		}
		return database;
	}

	/**
	 * Also opens the shared connection so it is ready. Returns null only when no instance exists
	 * yet and context is null.
	 */
	public static AppDatabaseHelper getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new AppDatabaseHelper(context);
		}
		getSharedDatabase(context);
		return instance;
	}

	private AppDatabaseHelper(Context context) {
		// File name "sho", no cursor factory, version 4. Raising the version makes
		// SQLiteOpenHelper call onUpgrade on existing databases.
		super(context, "sho", null, 4);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		if (database != null) {
			String createSql1 = "CREATE TABLE IF NOT EXISTS " + "t1 ( "
					+ "_id" + " INTEGER PRIMARY KEY, " + "f1 NTEXT" + ", "
					+ "f4 NTEXT" + ", " + "f2 NTEXT" + ", " + "f3 INTEGER"
					+ ");";
			try {
				database.execSQL(createSql1);
			} catch (Exception e) {
				String what = e.toString();
			}
		}

		if (database != null) {
			String createSql3 = "CREATE TABLE IF NOT EXISTS " + "t3 ( "
					+ "_id" + " INTEGER PRIMARY KEY, " + "f1 NTEXT" + ", "
					+ "f2 INTEGER" + ", " + "f3 NTEXT" + ", " + "f4 NTEXT"
					+ ", " + "f5 NTEXT" + ", " + "f6 NTEXT" + ", "
					+ "f7 NTEXT" + ", " + "f8 INTEGER" + ", " + "f9 INTEGER"
					+ ", " + "f10 INTEGER" + ", " + "f11 NTEXT" + ", "
					+ "f12 NTEXT" + ", " + "f13 NTEXT" + ", " + "f14 NTEXT"
					+ ", " + "f15 NTEXT" + ", " + "f16 NTEXT" + ", "
					+ "f17 NTEXT" + ", " + "f18 NTEXT" + ", " + "f19 BIGINT"
					+ ", " + "f20 INTEGER" + ", " + "f21 INTEGER" + ", "
					+ "f22 INTEGER" + ", " + "f23 NTEXT" + ", " + "f24 NTEXT"
					+ ", " + "f25 NTEXT" + ");";
			try {
				database.execSQL(createSql3);
			} catch (Exception e) {
				String what = e.toString();
			}
		}

		if (database != null) {
			try {
				String createSql4 = "CREATE TABLE IF NOT EXISTS " + "t4 ( "
						+ "_id" + " INTEGER PRIMARY KEY, " + "f19 NTEXT"
						+ ", " + "f1 NTEXT" + ", " + "f2 INTEGER" + ", "
						+ "f3 NTEXT" + ", " + "f4 NTEXT" + ", " + "f5 INTEGER"
						+ ", " + "f6 INTEGER" + ", " + "f7 NTEXT" + ", "
						+ "f16 INTEGER" + ", " + "f8 NTEXT" + ", "
						+ "f9 INTEGER" + ", " + "f10 BIGINT" + ", "
						+ "f20 BIGINT" + ", " + "f11 BIGINT" + ", "
						+ "f12 INTEGER" + ", " + "f13 NTEXT" + ", "
						+ "f14 NTEXT" + ", " + "f15 NTEXT" + ", "
						+ "f17 INTEGER" + ", " + "f18 NTEXT" + ", "
						+ "f21 INTEGER" + ", " + "f22 INTEGER" + ", "
						+ "f23 NTEXT" + ", " + "f24 NTEXT" + ");";
				database.execSQL(createSql4);
				// The index on t4 covers f1, f19 and f9. It shares one try with the table
				// creation, so if creating the table throws, the index is not attempted.
				createSql4 = "CREATE INDEX IF NOT EXISTS " + "t4_index ON "
						+ "t4(" + "f1, " + "f19, " + "f9);";
				database.execSQL(createSql4);
			} catch (Exception e) {
				String what = e.toString();
			}
		}

		if (database != null) {
			String createSql5 = "CREATE TABLE IF NOT EXISTS " + "t5 ( "
					+ "_id" + " INTEGER PRIMARY KEY, " + "f1 NTEXT" + ", "
					+ "f2 NTEXT" + ");";
			try {
				database.execSQL(createSql5);
			} catch (Exception e) {
				String what = e.toString();
			}
		}

		// t6 is built in a shared helper, so new installs and the 3 to 4 upgrade create the same
		// table.
		createExtraTable(database);
	}

	private static void createExtraTable(SQLiteDatabase database) {
		if (database != null) {
			String createSql = "CREATE TABLE IF NOT EXISTS " + "t6 ( "
					+ "_id" + " INTEGER PRIMARY KEY, " + "f1 NTEXT" + ", "
					+ "f2 NTEXT" + ", " + "f4 INTEGER" + ", " + "f5 NTEXT"
					+ ", " + "f3 NTEXT" + ", " + "f6 NTEXT" + ");";
			try {
				database.execSQL(createSql);
			} catch (Exception e) {
				String what = e.toString();
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Steps run in a fixed order and each checks oldVersion exactly, so a jump chains them.
		// From 2 to 4: step one is skipped, step two adds f24 and sets oldVersion to 3, step three
		// creates t6 and sets it to 4, and step four needs newVersion above 4, so it does nothing.
		if (newVersion > oldVersion) {
			String msg = "数据库升级 " + "newVersion = " + newVersion + " oldVersion = "
					+ oldVersion;
			boolean flag1 = upgradeTo_1020_from1to2(database, oldVersion,
					newVersion);
			if (flag1) {
				oldVersion = 2;
			}
			boolean flag2 = upgradeTo_1030_from2to3(database, oldVersion,
					newVersion);
			if (flag2) {
				oldVersion = 3;
			}
			boolean flag3 = upgradeTo_1040_from3to4(database, oldVersion,
					newVersion);
			if (flag3) {
				oldVersion = 4;
			}
			boolean flag4 = upgradeTo_1050_from4to5(database, oldVersion,
					newVersion);
			if (flag4) {
				oldVersion = 5;
			}
		}
	}

	/**
	 * Adds f22 and then f23 to t4. If the first ALTER throws, the second is skipped, but the step
	 * still reports true.
	 */
	private static boolean upgradeTo_1020_from1to2(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		if (database != null && oldVersion == 1 && newVersion > oldVersion) {
			String msg = "数据库升级 upgradeTo_1020_from1to2 " + "newVersion = "
					+ newVersion + " oldVersion = " + oldVersion;
			if (database != null) {
				try {
					String alterSql = "ALTER TABLE " + "t4 ADD COLUMN "
							+ "f22 INTEGER;";
					database.execSQL(alterSql);
					alterSql = "ALTER TABLE " + "t4 ADD COLUMN " + "f23 "
							+ "NTEXT" + ";";
					database.execSQL(alterSql);
				} catch (Exception e) {
					String what = e.toString();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Adds column f24 to t4, and returns true even when the ALTER throws, so the chain goes on.
	 */
	private static boolean upgradeTo_1030_from2to3(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		if (database != null && oldVersion == 2 && newVersion > oldVersion) {
			String msg = "数据库升级 upgradeTo_1030_from2to3 " + "newVersion = "
					+ newVersion + " oldVersion = " + oldVersion;
			final String alterSql = "ALTER TABLE " + "t4 ADD COLUMN " + "f24 "
					+ "NTEXT" + ";";
			if (database != null) {
				try {
					database.execSQL(alterSql);
				} catch (Exception e) {
					String what = e.toString();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Creates t6 with IF NOT EXISTS, so an existing t6 is left as it is.
	 */
	private static boolean upgradeTo_1040_from3to4(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		if (database != null && oldVersion == 3 && newVersion > oldVersion) {
			String msg = "数据库升级 upgradeTo_1040_from3to4 " + "newVersion = "
					+ newVersion + " oldVersion = " + oldVersion;
			createExtraTable(database);
			return true;
		}
		return false;
	}

	/**
	 * Changes no schema. It only reports the 4 to 5 step as done, so oldVersion can reach 5.
	 */
	private static boolean upgradeTo_1050_from4to5(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		if (database != null && oldVersion == 4 && newVersion > oldVersion) {
			String msg = "数据库升级 upgradeTo_1050_from4to5 " + "newVersion = "
					+ newVersion + " oldVersion = " + oldVersion;
			return true;
		}
		return false;
	}
}
