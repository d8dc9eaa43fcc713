/*
 * Keeps one shared list of pending image downloads and drains it on one background thread at a
 * time. enqueue adds a task unless one with the same objectKey is already waiting, and starts a
 * thread running DownloadRunnable when worker is null; remove drops a waiting task by objectKey.
 * processQueue takes tasks in list order, reuses an existing file at the getLocalPath cache path
 * or else downloads to a temp path, and passes every outcome to
 * ShowOssHttpBigImageActivity.sendDownloadBroadcast. enqueue, remove and processQueue touch the
 * list only while holding the ImageDownloadQueue class lock, which DownloadRunnable also takes
 * before clearing worker.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import com.dorvezo.BiaoBaiApplication;
import com.app.cache.ImageCache;
import com.c.download.Downloader;
import com.common.util.FileUtils;
import com.upload.ShareImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageDownloadQueue {
    private static ImageDownloadQueue instance = null;

    /**
     * Created on first call; every caller then shares this queue, its list and its worker.
     */
    public static ImageDownloadQueue getInstance() {
        if (instance == null) {
            instance = new ImageDownloadQueue();
        }
        return instance;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 成员变量、构造函数
    //
    //////////////////////////////////////////////////////////////////

    /**
     * 下载线程
     */
    protected Thread worker = null;

    /**
     * 下载队列
     */
    protected List<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();

    //////////////////////////////////////////////////////////////////
    //
    // 下载队列的公用代码
    //
    //////////////////////////////////////////////////////////////////

    /**
     * 添加到下载队列
     *
     * @param task 下载任务
     */
    public final void enqueue(DownloadTask task) {
        // 参数
        if (null == task || task.isIncomplete()) {
            // Tasks without a bucket or objectKey are dropped silently and never reach the worker.
            return;
        }

        // 在队列中查找
        boolean found = false;
        synchronized (ImageDownloadQueue.class) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                DownloadTask curItem = pendingTasks.get(i);
                if (null == curItem || curItem.isIncomplete()) {
                    continue;
                }

                // Duplicates are matched on objectKey alone, so a task with the same key but a
                // different bucket is not added.
                if (curItem.objectKey.equals(task.objectKey)) {
                    found = true;
                    break;
                }
            }

            // For a duplicate, the caller's object is not queued; the waiting one is downloaded
            // and its result is broadcast under the same objectKey.
            if (!found) {
                pendingTasks.add(task);
            }
        }

        // 下载线程
        if (null == worker) {
            // A thread starts only when worker is null, and DownloadRunnable nulls worker once it
            // finds the list empty, so the next enqueue starts a fresh thread. Exceptions from
            // creating or starting it are swallowed.
            try {
                worker = new Thread(workerTask);
                worker.start();
            } catch (Exception e) {

            }
        }

    }

    /**
     * 移除下载任务
     */
    public final void remove(DownloadTask task) {
        // 入参验证
        if (null == task || task.isIncomplete()) {
            return;
        }

        // 移除队列中的下载任务
        synchronized (ImageDownloadQueue.class) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                DownloadTask curItem = pendingTasks.get(i);
                if (null == curItem || curItem.isIncomplete()) {
                    continue;
                }

                // Only the first match is removed; a task the worker has already taken out still
                // finishes and broadcasts.
                if (curItem.objectKey.equals(task.objectKey)) {
                    pendingTasks.remove(i);
                    break;
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    //
    // 下载队列
    //
    //////////////////////////////////////////////////////////////////

    private Runnable workerTask = new DownloadRunnable(this);

    /**
     * 处理下载队列
     */
    protected final void processQueue() {
        // Loops until a locked pass finds no non-null entry; DownloadRunnable then rechecks
        // emptiness before ending the thread.
        while (true) {
            // 取出要下载的项目
            DownloadTask curTask = null;
            synchronized (ImageDownloadQueue.class) {
                for (int i = 0; i < pendingTasks.size(); i++) {
                    DownloadTask item = pendingTasks.get(i);
                    // The first non-null task leaves the list while the lock is still held, so
                    // from here on remove cannot cancel it.
                    if (item != null) {
                        curTask = item;
                        pendingTasks.remove(i);
                        break;
                    }
                }
            }
            if (null == curTask) {
                break;
            }

            // 检查文件本地是否存在
            curTask.localPath = getLocalPath(curTask.bucket, curTask.objectKey);
            // A file already at the cache path is reported as success without downloading, and
            // localPath keeps that path.
            if (FileUtils.exists(curTask.localPath)) {
                notifyResult(curTask, true);
                continue;
            }

            // 下载
            String httpUrl = ShareImageHelper.resolveImageUrl(curTask.bucket, curTask.objectKey);
            // The download is written to ImageCache's temp path for the URL; localPath becomes
            // commitUrl's result only after Downloader reports success.
            String fileForTmp = ImageCache.getInstance().getTempPathForUrl(httpUrl);
            if (Downloader.downloadFile(BiaoBaiApplication.getContext(), httpUrl, fileForTmp, null, null)) {
                curTask.localPath = ImageCache.getInstance().commitUrl(httpUrl);

                notifyResult(curTask, true);
            } else {
                // 注意：这里一定要清空掉
                curTask.localPath = null;

                // The cache path assigned above did not exist, so localPath is reset to null
                // before failure is reported.
                notifyResult(curTask, false);
            }
        }

        return;
    }

    /**
     * 下载结果通知
     *
     * @param task    参数
     * @param success true表示成功，false表示失败
     */
    private static void notifyResult(DownloadTask task, boolean success) {
        // 参数
        if (null == task) {
            return;
        }
        // Only objectKey and the flag are sent on, so listeners match results by objectKey and not
        // by task object.
        ShowOssHttpBigImageActivity.sendDownloadBroadcast(task.objectKey, success);
    }

    /**
     * 获取文件的本地缓存路径
     *
     * @param bucket    OSS Bucket
     * @param objectKey OSS ObjectKey
     * @return 返回文件的本地缓存路径
     */
    public static String getLocalPath(String bucket, String objectKey) {
        // Uses the same resolveImageUrl result that processQueue downloads from, so the existence
        // check looks up the entry for the very URL being fetched.
        String httpUrl = ShareImageHelper.resolveImageUrl(bucket, objectKey);
        return ImageCache.getInstance().getPathForUrl(httpUrl);
    }

}
