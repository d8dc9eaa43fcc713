package com.dorvezo.biaobai.db.user;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用户表
 *
 */
public interface UserContract extends BaseColumns {

    // table name
    public final static String TABLE_T1 = "t1";

    // column
    /**
     * 用户ID
     */
    public final static String COLUMN_UID = "f2";

    /**
     * 用户手机号
     */
    public final static String COLUMN_PHONE = "f1";

    /**
     * 是否注册推送
     */
    public final static String COLUMN_REG_PUSH = "f3";

    /**
     * 登陆的sim
     */
    public final static String COLUMN_LOGIN_SIM = "f4";

    // content uri
    public final static Uri CONTENT_URI =
        Uri.parse("content://com.dorvezo.biaobai.provider.user/" + TABLE_T1);

}
