/*
 * Maps only the exact user content URI to table t1; every other URI gives null.
 */
package com.dorvezo.biaobai.db.user;

import android.net.Uri;

import com.dorvezo.biaobai.db.BiaoBaiBaseProvider;

/**
 * 表白 Provider
 *
 */
public class DbUserProvider extends BiaoBaiBaseProvider {

    @Override
    protected final String getTableName(Uri uri) {
        if (UserContract.CONTENT_URI.equals(uri)) {
            return UserContract.TABLE_T1;
        }

        return null;
    }

}
