/*
 * Keeps the logged-in user in table t1. saveUserData replaces the table's contents with one row
 * inside a transaction, getUserEntity reads back the first row, and clearUserData deletes all
 * rows. Only the phone column is encrypted with DB_KEY; uid, login SIM and the push flag are
 * stored as given. Every method catches exceptions and reports them as null, false or no change.
 */
package com.dorvezo.biaobai.db.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.StringEncryptor;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.util.RequestEncryptor;
import com.dorvezo.config.AppCacheConfig;

/**
 * User DAO实现类
 */
public final class UserDao extends StringEncryptor {

    /**
     * 查询登陆用户的数据
     *
     * @param context
     * @return
     */
    public static UserEntity getUserEntity(Context context) {
        UserEntity entity = null;
        if (null != context) {
            Cursor cursor = null;
            try {
                UserEntity found = null;
                SQLiteDatabase database = AppDatabaseHelper.getSharedDatabase(context);
                // There is no selection: the first row of the table is taken as the user.
                cursor = database.query(UserContract.TABLE_T1, null, null, null, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst() && null != cursor) {
                        found = new UserEntity();
                        // The phone is decrypted with DB_KEY because saveUserData stores it
                        // through encrypt; the other columns are read as stored.
                        found.phone =
                            RequestEncryptor.decryptBody(DB_KEY,
                                cursor.getString(cursor.getColumnIndex(UserContract.COLUMN_PHONE)));
                        found.login_sim = cursor.getString(cursor.getColumnIndex(UserContract.COLUMN_LOGIN_SIM));
                        found.uid = cursor.getString(cursor.getColumnIndex(UserContract.COLUMN_UID));
                        int reg_push = cursor.getInt(cursor.getColumnIndex(UserContract.COLUMN_REG_PUSH));
                        // Any stored number other than 1 gives false.
                        if (reg_push == 1) {
                            found.reg_push = true;
                        } else {
                            found.reg_push = false;
                        }
                    }
                    cursor.close();
                }

                if (AppCacheConfig.DEBUG) {
                }

                // 只有全部读取成功才返回结果
                entity = found;
            } catch (Exception e) {
                // On failure the cursor is closed and null is returned.
                if (null != cursor) {
                    cursor.close();
                }
                String error = "queryUserData 发生异常：" + e.toString();
            }
        }

        return entity;
    }

    /**
     * 清空用户表
     *
     * @param context
     */
    public static void clearUserData(Context context) {
        if (null != context) {
            try {
                SQLiteDatabase database = AppDatabaseHelper.getSharedDatabase(context);
                // A null where clause deletes every row, and errors are swallowed.
                database.delete(UserContract.TABLE_T1, null, null);
            } catch (Exception e) {
                String error = "clearUserData 发生异常：" + e.toString();
            }
        }
    }

    /**
     * 记录用户数据
     *
     * @param context
     * @param entity
     * @return
     */
    public static boolean saveUserData(Context context, UserEntity entity) {
        // Clears, then inserts, inside one transaction. If the insert fails after the clear, the
        // previous user is kept. True only means the row was stored.
        boolean saveResult = false;
        if (null != context && null != entity) {
            String message = "insertUserData 新登陆一个用户：" + entity.phone;
            SQLiteDatabase database = null;
            try {
                SQLiteDatabase shared = AppDatabaseHelper.getSharedDatabase(context);
                shared.beginTransaction();
                // database is assigned only after beginTransaction succeeds, so finally calls
                // endTransaction only for a transaction that was actually begun.
                database = shared;
                // 清空用户表
                clearUserData(context);
                ContentValues values = new ContentValues();
                // An empty phone, SIM or uid is left out of the insert, so that column keeps its
                // table default.
                if (!TextUtils.isEmpty(entity.phone)) {
                    values.put(UserContract.COLUMN_PHONE, encrypt(entity.phone));
                }

                if (!TextUtils.isEmpty(entity.login_sim)) {
                    values.put(UserContract.COLUMN_LOGIN_SIM, entity.login_sim);
                }

                if (!TextUtils.isEmpty(entity.uid)) {
                    values.put(UserContract.COLUMN_UID, entity.uid);
                }

                // The push flag is always written, as 1 or 0, which matches how getUserEntity
                // reads it.
                values.put(UserContract.COLUMN_REG_PUSH, entity.reg_push ? 1 : 0);

                // insert returns -1 on failure; then setTransactionSuccessful is skipped and
                // endTransaction rolls the transaction back.
                saveResult = database.insert(UserContract.TABLE_T1, null, values) != -1;
                if (saveResult) {
                    database.setTransactionSuccessful();
                }
            } catch (Exception e) {
                // An exception also skips setTransactionSuccessful, so saveResult stays false.
                String error = "insertUserData 发生异常：" + e.toString();
            } finally {
                if (null != database) {
                    database.endTransaction();
                }
            }
        }

        return saveResult;
    }
}
