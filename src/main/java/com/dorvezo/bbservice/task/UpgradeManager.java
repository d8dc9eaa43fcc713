/*
 * Holds self-upgrade state as a single instance. From the upgrade entry stored in the database, it
 * answers whether the offered version is newer than the installed one, whether the user postponed
 * it, and whether the dialog should show. It builds the upgrade dialog and starts a server check
 * whose answer goes to UpgradeCheckCallback. It also runs UpgradeDownloadTask on its own thread,
 * guarded by the downloading flag that the task clears. The fields apkPath, progress and
 * downloading are shared with the download task and the progress listener.
 */
package com.dorvezo.bbservice.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.notificationbar.UpgradeNotification;
import com.dorvezo.request.upgrade.UpgradeCallback;
import com.dorvezo.request.upgrade.UpgradeRequest;
import com.c.download.ProgressListener;
import com.c.util.DeviceHelper;

/**
 * <p>
 * 版本升级管理类
 * 
 * </p>
 *
 */
public final class UpgradeManager {
    private static UpgradeManager instance = null;
    Handler handler = null;
    /**
     * Set by startDownload and cleared in UpgradeDownloadTask's finally block. A call to
     * startDownload while it is true returns early.
     */
    boolean downloading = false;
    String apkPath = null;
    private BroadcastReceiver receiver = new UpgradeBroadcastReceiver(this);
    private Runnable downloadTask = new UpgradeDownloadTask(this);
    private UpgradeCallback checkCallback = new UpgradeCheckCallback(this);
    /**
     * The last progress step shown, in tens from 0 to 10, or -1 before any step.
     */
    int progress = -1;
    ProgressListener progressListener = new UpgradeProgressListener(this);
    
    /**
     * Only the first call's handler is kept and later arguments are ignored. PeriodicSyncTask
     * passes null, so if it calls first the manager has no handler and begin-upgrade broadcasts
     * are dropped.
     */
    public static UpgradeManager getInstance(Handler handler) {
        if (instance == null) {
            instance = new UpgradeManager(handler);
        }
        return instance;
    }
    
    /**
     * @return 本次升级信息是否可用
     */
    public static boolean isUpgradeAvailable() {
        SelfUpgradeEntity entity = SelfUpgradeEntity.getUpgradeInfoFromDb();
        // A missing entry or a version of 0 or less clears the stored upgrade state and reports
        // nothing available.
        if (entity == null || entity.version <= 0) {
            TypeJsonDao.clearState();
            return false;
        }
        return UpgradeManager.hasNewSelfUpgrade(entity);
    }
    
    /**
     * @return 本次升级信息是否用户选择了以后再说，不再自升级
     */
    public static boolean isUpgradeIgnored() {
        SelfUpgradeEntity entity = SelfUpgradeEntity.getUpgradeInfoFromDb();
        if (entity == null) {
            return false;
        }
        return isUserIgnored(entity);
    }
    
    private static boolean isUserIgnored(SelfUpgradeEntity entity) {
        boolean ignored = false;
        if (entity != null) {
            TypeJsonEntity typeEntity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "6");
            // The value under key "6" is compared with the entry's version. An absent or empty
            // value means -1.
            int intValue = (typeEntity == null || TextUtils.isEmpty(typeEntity.value)) ? -1 : Integer.parseInt(typeEntity.value);
            // Only a positive exact match counts. A stored -1, or a different version number,
            // leaves the upgrade not ignored.
            if (intValue > 0 && intValue == entity.version) {
                ignored = true;

                String ignoreInfo = "isUserIgnore：本次升级版本用户选择了以后再说，不再自升级：" + intValue;
            }
        }
        return ignored;
    }
    
    /**
     * @return 有新版本时，强制升级或用户未选择以后再说则显示
     */
    public static boolean shouldShowUpgradeDialog() {
        SelfUpgradeEntity entity = SelfUpgradeEntity.getUpgradeInfoFromDb();
        if (entity == null) {
            return false;
        }
        if (!hasNewSelfUpgrade(entity)) {
            return false;
        }
        // A forced upgrade shows even if the user postponed it earlier.
        if (entity.force) {
            return true;
        }
        return !isUserIgnored(entity);
    }
    
    private static boolean hasNewSelfUpgrade(SelfUpgradeEntity entity) {
        if (entity == null) {
            return false;
        }
        try {
            // Example: installed 120 and offered 125 returns true, while installed 125 or 130
            // clears the stored state and returns false. A non-numeric or non-positive version
            // code returns false.
            int versionCode = Integer.parseInt(DeviceHelper.getVersionCodeString(BiaoBaiApplication.getContext()));
            if (versionCode > 0) {
                if (versionCode >= entity.version) {
                    String logString = "hasSelfUpgrade：升级信息和本地版本号一致，删除升级信息：" + versionCode;
                    TypeJsonDao.clearState();
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            // 版本号无法解析时视为无新版本
        }
        return false;
    }

    /**
     * 显示自更新弹出框
     * 
     * @param activity
     */
    public static void showUpgradeDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        SelfUpgradeEntity entity = SelfUpgradeEntity.getUpgradeInfoFromDb();
        if (entity == null) {
            // 新升级信息不存在
            return;
        }
        
        // This parse is outside any try, so a non-numeric version code throws to the caller. A
        // version code of 0 or less shows no dialog.
        int versionCode = Integer.parseInt(DeviceHelper.getVersionCodeString(BiaoBaiApplication.getContext()));
        if (versionCode > 0) {
            if (versionCode >= entity.version) {
                TypeJsonDao.clearState();
                return;
            }
    
            // Removes any new-version notification before the dialog shows.
            UpgradeNotification.cancelUpgradeNotification(BiaoBaiApplication.getContext());

            ActionListener listener = new UpgradeDialogListener(entity);
            ActionDialog adialog = ActionDialog.createDouble(activity, entity.info, listener);
            // A forced upgrade gets a dialog that cannot be dismissed and shows a single button.
            if (entity.force) {
                adialog.setNotCancelable();
                adialog.showSingleButton();
            }
            adialog.setPrimaryText(R.string.btnTitleUpgradeLater);
            adialog.setSecondaryText(R.string.btnTitleUpgradeRightAway);
            Resources resources = BiaoBaiApplication.getContext().getResources();
            adialog.setPrimaryTextColor(resources.getColor(R.color.c_cccccc));
            adialog.setSecondaryTextColor(resources.getColor(R.color.c_14ccbd));
            adialog.show();
        }
    }
    
    private UpgradeManager(Handler handler) {
        this.handler = handler;
        // The receiver is registered in the private constructor, so it is registered once for the
        // single instance.
        DeviceHelper.registerActionReceiver(receiver, "com.dorvezo.biaobai.begin_self_upgrade_broadcast");
    }
    
    /**
     * 开始下载更新文件
     */
    public final void startDownload() {
        if (downloading) {
            return;
        }
        
        // The flag is set before the thread starts, so a second call returns early while the
        // thread is starting.
        downloading = true;
        
        try {
            new Thread(downloadTask).start();
        } catch (Exception e) {
            e.toString();
        }
    }
    
    public final void requestUpgradeInfo() {
        UpgradeRequest request = new UpgradeRequest();
        // The answer arrives in UpgradeCheckCallback.onResult.
        request.checkUpgrade(checkCallback);
    }
    
    /**
     * 计算文件下载进度百分比
     * 
     * @param total   总文件大小，单位字节，与current单位保持一致即可
     * @param current 当前文件大小，单位字节，与total单位保持一致即可
     * @param finished 是否已完成，如果其值为true且total和current均不为0，直接返回100
     * @return 下载百分比，0-100，0表示总文件大小或当前文件大小为0，100表示完成
     */
    public static int calculateProgressPercent(boolean finished, long total, long current) {
        // A zero in either value returns 0 before any division, even when finished is true.
        if (total == 0 || current == 0) {
            return 0;
        }
        if (finished || current >= total) {
            return 100;
        }
        // Example: total 2000 and current 500 give 0.25, which returns 25. The cast truncates, so
        // 1999 of 2000 returns 99.
        float fraction = (float) current / total;
        return (int) (fraction * 100);
    }

}
