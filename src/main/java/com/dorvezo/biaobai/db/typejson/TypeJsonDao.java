/*
 * Stores string values in table t5 by string key. Each value goes through the inherited encrypt on
 * write and is decrypted with DB_KEY on read, while keys stay plain so the WHERE clause can match
 * them. getEntity, saveEntity and deleteEntity are the primitives, and they turn exceptions into
 * null or false. The other helpers each fix a key, either a constant such as "3" or "7", or a
 * prefix joined to a suffix, uid or phone, as in "22_" + suffix. They also convert numbers to and
 * from the stored string.
 */
package com.dorvezo.biaobai.db.typejson;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.StringEncryptor;
import com.dorvezo.util.RequestEncryptor;

/**
 * t5 表 key -> value 数据的 DAO
 */
public final class TypeJsonDao extends StringEncryptor {

    /**
     * 根据 key 查询单列数据
     *
     * @param context
     * @param key
     * @return
     */
    public static TypeJsonEntity getEntity(Context context, String key) {
        TypeJsonEntity entity = null;
        if (null != context && !TextUtils.isEmpty(key)) {
            try {
                Cursor cursor = null;
                TypeJsonEntity found = null;
                String selection = TypeJsonContract.COLUMN_KEY + " = ? ";
                String[] selectionArgs = {
                    key
                };
                SQLiteDatabase database = AppDatabaseHelper.getSharedDatabase(context);
                // Every row whose key matches is returned, but only the first is used, so a
                // duplicated key yields whichever row the query returns first.
                cursor = database.query(TypeJsonContract.TABLE_T5, null, selection, selectionArgs, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst() && null != cursor) {
                        found = new TypeJsonEntity();
                        found.key = cursor.getString(cursor.getColumnIndex(TypeJsonContract.COLUMN_KEY));
                        found.value = cursor.getString(cursor.getColumnIndex(TypeJsonContract.COLUMN_VALUE));
                        // saveEntity writes it through encrypt() with the same DB_KEY.
                        found.value = RequestEncryptor.decryptBody(DB_KEY, found.value);
                    }
                    cursor.close();
                }
                // 只有全部读取成功才返回结果
                entity = found;
            } catch (Exception e) {
                // Any failure, including one in decryption, returns null, the same as a missing
                // key.
                String error = e.toString();
            }
        }

        return entity;
    }

    /**
     * 插入一个数据
     *
     * @param context
     * @param entity
     * @return
     */
    public static boolean saveEntity(Context context, TypeJsonEntity entity) {
        boolean saveResult = false;
        // An empty key is rejected up front, but a null value is still passed to encrypt.
        if (null != context && null != entity && !TextUtils.isEmpty(entity.key)) {
            try {
                boolean update = false;
                Cursor cursor = null;
                String selection = TypeJsonContract.COLUMN_KEY + " = ? ";
                String[] selectionArgs = {
                    entity.key
                };

                SQLiteDatabase database = AppDatabaseHelper.getSharedDatabase(context);
                // This lookup only chooses between update and insert, which keeps one row per key
                // for rows written through this method.
                cursor = database.query(TypeJsonContract.TABLE_T5, null, selection, selectionArgs, null, null, null);

                ContentValues values = new ContentValues();
                values.put(TypeJsonContract.COLUMN_KEY, entity.key);
                values.put(TypeJsonContract.COLUMN_VALUE, encrypt(entity.value));
                // Example: saving key "7" a second time updates the existing row instead of adding
                // another.
                if (null != cursor && cursor.moveToFirst()) {
                    update = true;
                }

                if (update) {
                    database.update(TypeJsonContract.TABLE_T5, values, selection, selectionArgs);
                } else {
                    database.insert(TypeJsonContract.TABLE_T5, null, values);
                }
                if (null != cursor) {
                    cursor.close();
                }
                // True means only that no exception was thrown; the return values of update and
                // insert are not read.
                saveResult = true;
            } catch (Exception e) {
                String error = e.toString();
            }
        }

        return saveResult;
    }

    /**
     * 删除一个数据
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean deleteEntity(Context context, String key) {
        boolean deleteState = false;
        if (null != context && !TextUtils.isEmpty(key)) {
            try {
                String whereClause = TypeJsonContract.COLUMN_KEY + " = ? ";
                String[] whereArgs = {
                    key
                };
                SQLiteDatabase database = AppDatabaseHelper.getSharedDatabase(context);
                // Removes every row with this key, and still returns true when no row matched.
                database.delete(TypeJsonContract.TABLE_T5, whereClause, whereArgs);
                deleteState = true;
            } catch (Exception e) {
                String error = e.toString();
            }
        }

        return deleteState;
    }

    /**
     * 写入 string*key=3*
     */
    public static void setDefaultMode(String mode) {
        // A null or empty mode stores "1" under key "3".
        if (TextUtils.isEmpty(mode)) {
            // 为空时默认 "1"
            mode = "1";
        }
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "3";
        entity.value = mode;
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 递增索引
     */
    public static int incrementSequence() {
        int now = 0;
        TypeJsonEntity entity = getEntity(BiaoBaiApplication.getContext(), "4");
        // A missing row or empty value starts the counter: 1 is stored and returned.
        if (null == entity || TextUtils.isEmpty(entity.value)) {
            storeSequence(BiaoBaiApplication.getContext(), 1L);
            now = 1;
        } else {
            // Example: a stored "7" returns 8 and stores "8". A non-numeric stored value makes
            // parseInt throw NumberFormatException to the caller.
            now = Integer.parseInt(entity.value);
            now++;
            storeSequence(BiaoBaiApplication.getContext(), now);
        }

        return now;
    }

    /**
     * 存储记录
     * @param context
     * @param seq
     * @return
     */
    private static boolean storeSequence(Context context, long seq) {
        // context is used only for this null check. The write goes through the application
        // context, and true is returned whatever saveEntity reports.
        if (null == context) {
            return false;
        }

        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "4";
        entity.value = String.valueOf(seq);
        saveEntity(BiaoBaiApplication.getContext(), entity);

        return true;
    }

    /**
     * 删除 key=5 的数据
     */
    public static void clearState() {
        // Deletes key "5", and the result of deleteEntity is dropped.
        deleteEntity(BiaoBaiApplication.getContext(), "5");
    }

    /**
     * 写入 int*key=6*
     */
    public static void setStoredInt(int number) {
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "6";
        entity.value = String.valueOf(number);
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 获取 string*key=7*
     */
    public static String getValueSeven() {
        String value = null;
        TypeJsonEntity entity = getEntity(BiaoBaiApplication.getContext(), "7");
        if (null != entity) {
            // An empty stored value is reported as null, like a missing row.
            if (!TextUtils.isEmpty(entity.value)) {
                value = entity.value;
            }
        }

        return value;
    }

    /**
     * 写入 string*key=7*
     */
    public static void setValueSeven(String value) {
        // Empty input is ignored, so any earlier value under "7" stays.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "7";
        entity.value = value;
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 获取 string*key=9*
     */
    public static String getValueNine() {
        TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "9");
        if (null == entity) {
            return null;
        }

        // Unlike getValueSeven, an empty stored value is returned as it is rather than as null.
        return entity.value;
    }

    /**
     * 获取 string*key=16*
     */
    public static String getValueSixteen() {
        TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "16");
        if (null == entity) {
            return null;
        }

        // Same as getValueNine: only a missing row or a read failure gives null.
        return entity.value;
    }

    /**
     * 设置 int*key=20*
     */
    public final static void setValueTwenty(int value) {
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "20";
        entity.value = String.valueOf(value);
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 设置 int*key=22*
     */
    public static void setPerKeyInt(String suffix, int value) {
        // An empty suffix writes nothing; otherwise suffix "abc" gives the key "22_abc".
        if (TextUtils.isEmpty(suffix)) {
            return;
        }

        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "22_" + suffix;
        entity.value = String.valueOf(value);
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     *
     * 判断当前用户 key=29 的标记是否为 1
     *
     * @return
     */
    public static boolean isOneTimeFlagSet() {
        // The flag is kept per user, so each uid has its own "29_" row.
        String key = "29_" + LoginManager.getUid();
        TypeJsonEntity entity = getEntity(BiaoBaiApplication.getContext(), key);
        if (null == entity) {
            return false;
        }

        if (TextUtils.isEmpty(entity.value)) {
            return false;
        }

        // Only a stored 1 counts. An empty value gives false, and a non-numeric one throws
        // NumberFormatException here.
        int value = Integer.parseInt(entity.value);
        if (value == 1) {
            return true;
        }

        return false;
    }

    /**
     * 写入 key=37 的标记，uid 为空时使用当前用户
     *
     * @param uid
     */
    public static void setFlagThirtySeven(String uid) {
        // Falls back to the logged-in uid, and the value stored is always "0".
        if (TextUtils.isEmpty(uid)) {
            uid = LoginManager.getUid();
        }
        String key = "37_" + uid;
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = key;
        entity.value = "0";
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 存储 key 值
     */
    public static void setUserSetting(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // An empty value is stored as "" instead of being skipped, so it overwrites any earlier
        // value for "40_" + key.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        key = "40_" + key;
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = key;
        entity.value = value;
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 存储 key 值
     */
    public static void setUserDetail(String uid, String value) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // As in setUserSetting, an empty value overwrites rather than being ignored.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        String key = "41_" + uid;
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = key;
        entity.value = value;
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

    /**
     * 存储当前登录用户 key=43 的值
     *
     * @param value
     */
    public static void setLoginScopedValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        // The key follows the current login, so a different user writes to a different row.
        String key = "43_" + LoginManager.getUid();
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = key;
        entity.value = value;
        saveEntity(BiaoBaiApplication.getContext(), entity);
    }

}
