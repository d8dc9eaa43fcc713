/*
 * Saves the current page's downloaded image when the save button is clicked. It copies the local
 * file into the ImageCache directory under a name derived from the path's hash, shows a toast with
 * that path, inserts it into the media store and asks the media scanner to scan it. The button is
 * disabled meanwhile and re-enabled 3000 ms later.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.app.cache.ImageCache;
import com.common.util.FileUtils;

final class SaveClickListener implements View.OnClickListener {
    final ShowOssHttpBigImageActivity activity;

    SaveClickListener(ShowOssHttpBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewPager == null || activity.saveButton == null) {
            return;
        }

        // 当前项目
        int curIndex = activity.viewPager.getCurrentItem();
        DownloadTask curTask = ImageList.getInstance().getItem(curIndex);
        // Nothing happens unless the current page's file is on disk, the same condition under
        // which updateSaveButton shows the button.
        if (null == curTask || !FileUtils.exists(curTask.localPath)) {
            return;
        }

        // 处理
        activity.saveButton.setEnabled(false);

        // 拷贝到缓存目录
        String tmpDir = ImageCache.getInstance().resolveDirectory();
        // The name depends only on localPath's hashCode, so saving the same file again finds the
        // earlier copy and skips copying.
        String tmpPath = tmpDir + "/" + Math.abs(curTask.localPath.hashCode()) + ".jpg";
        if (!FileUtils.exists(tmpPath)) {
            FileUtils.copyFile(curTask.localPath, tmpPath);
        }

        // 提示
        String msg = String.format(BiaoBaiApplication.getContext().getString(R.string.image_load_had_save), tmpPath);
        ToastUtils.showToastWithDuration(msg, Toast.LENGTH_SHORT);

        // 保存到相册
        try {
            // Failures of the media store insert or the scan broadcast are ignored; the toast has
            // already been shown either way.
            MediaStore.Images.Media.insertImage(BiaoBaiApplication.getContext().getContentResolver(), tmpPath, "xiuxiaobai",
                    "羞小白保存图片");
            BiaoBaiApplication.getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + tmpPath)));
        } catch (Exception e) {

        }

        // 恢复
        activity.saveButton.postDelayed(new EnableSaveButtonRunnable(activity), 3000);
    }

}
