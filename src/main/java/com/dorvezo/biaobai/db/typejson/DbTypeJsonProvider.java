/*
 * Tells the shared base provider which table to use: only the exact t5 content URI resolves to
 * table t5, and any other URI resolves to null.
 */
package com.dorvezo.biaobai.db.typejson;

import android.net.Uri;

import com.dorvezo.biaobai.db.BiaoBaiBaseProvider;

/**
 * 表白 Provider
 */
public class DbTypeJsonProvider extends BiaoBaiBaseProvider {

    @Override
    protected final String getTableName(Uri uri) {
        if (TypeJsonContract.CONTENT_URI.equals(uri)) {
            return TypeJsonContract.TABLE_T5;
        }

        return null;
    }

}
