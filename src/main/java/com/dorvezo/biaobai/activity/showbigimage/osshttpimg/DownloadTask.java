/*
 * One image's bucket and objectKey, plus the localPath that the download queue fills in;
 * isIncomplete rejects either key empty.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.text.TextUtils;

public final class DownloadTask {
    public String localPath = null;
    public String bucket = null;
    public String objectKey = null;

    public final boolean isIncomplete() {
        return (TextUtils.isEmpty(this.objectKey) || TextUtils.isEmpty(this.bucket));
    }
}
