/*
 * Names the t5 key/value table, its key column f1 and value column f2, and the content URI that
 * DbTypeJsonProvider maps back to t5.
 */
package com.dorvezo.biaobai.db.typejson;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 电子表白TypeJson表
 */
public interface TypeJsonContract extends BaseColumns {

    // table name
    public final static String TABLE_T5 = "t5";

    // column
    public final static String COLUMN_KEY = "f1";
    /**
     * The DAO stores encrypted values here, while f1 keys stay plain so selections can match them.
     */
    public final static String COLUMN_VALUE = "f2";

    // content uri
    public final static Uri CONTENT_URI =
        Uri.parse("content://com.dorvezo.biaobai.provider.typejson/" + TABLE_T5);

}
