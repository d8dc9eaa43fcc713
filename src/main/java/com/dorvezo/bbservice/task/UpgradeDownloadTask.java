/*
 * Downloads, verifies and installs the upgrade APK on the thread that UpgradeManager.startDownload
 * starts. It reads the upgrade entry from the database, derives a cache file name and then loops:
 * download if the file is absent, check its MD5, install on a match, and delete and retry on a
 * mismatch. Progress and failure go to the manager's progressListener, with -999 as the failure
 * marker. The finally block clears the manager's downloading flag so a later startDownload can
 * run.
 */
package com.dorvezo.bbservice.task;

import android.content.Context;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.util.ToastUtils;
import com.app.cache.ApkCache;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

final class UpgradeDownloadTask implements Runnable {

    final UpgradeManager manager;
    
    UpgradeDownloadTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        SelfUpgradeEntity entity = null;
        try {
            entity = SelfUpgradeEntity.getUpgradeInfoFromDb();
            if (entity != null) {
                // The name combines version and URL hash. For example, version 125 gives
                // "/xiuxiaobai_125_<hash>.apk", so a different URL for the same version usually
                // maps to a different file.
                String apkName = "/xiuxiaobai_" + entity.version + "_" + Math.abs(entity.url.hashCode()) + ".apk";
                manager.apkPath = ApkCache.getInstance().getFilePath(apkName);
                // Resetting to -1 lets the progress listener show its first step again.
                manager.progress = -1;
                
                int count = 0;
                while (true) {
                    Thread.sleep(1000L);
                    manager.progress = -1;
                    
                    count++;
                    // count rises at the top of each pass, so at most two passes try. Pass three
                    // reports failure. A failed download and a checksum mismatch each use up a
                    // pass.
                    if (count > 2) {
                        String errorSring = BiaoBaiApplication.getContext()
                                .getResources().getString(R.string.toastDownloadApkFailed);

                        ToastUtils.showToastWithDuration(errorSring, Toast.LENGTH_SHORT);
                        MainTabActivity.sendShowToastBroadcast(errorSring, false);
                        
                        manager.progressListener.onProgress(true, -999L, -999L, entity);
                        return;
                    }
                    
                    // An APK already complete from an earlier run skips the download but is still
                    // checked against the MD5.
                    if (!FileUtils.exists(manager.apkPath)) {
                        String tempFile = ApkCache.getInstance().getTempPath(apkName);
                        if (!Downloader.downloadFile(BiaoBaiApplication.getContext(),
                                        entity.url, tempFile, manager.progressListener, entity)) {
                            FileUtils.delete(tempFile);
                            continue;
                        }
                        // The file is written to a temp path and committed only on success, so a
                        // partial download never sits at the final APK path.
                        manager.apkPath = ApkCache.getInstance().commitTempFile(apkName);
                    }
                    
                    Thread.sleep(1000L);
                    if (DeviceHelper.verifyFileChecksum(manager.apkPath, entity.md5)) {
                        // Reports size of size, which the listener turns into 100%.
                        manager.progressListener.onProgress(true, entity.size, entity.size, entity);
                        
                        Context context = BiaoBaiApplication.getContext();
                        String filePath = manager.apkPath;
                        DeviceHelper.installApk(context, filePath);
                        return;
                    }
                    FileUtils.delete(manager.apkPath);
                }
            }
        } catch (Exception e) {
            // 下载或安装失败时结束本次下载
            if (entity != null) {
                // Any exception, including an interrupted sleep, ends the task. Failure is
                // reported only if the entry was already loaded.
                manager.progressListener.onProgress(true, -999L, -999L, entity);
            }
        } finally {
            manager.downloading = false;
        }
    }
}
