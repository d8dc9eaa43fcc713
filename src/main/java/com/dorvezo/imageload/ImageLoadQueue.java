package com.dorvezo.imageload;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.showbigimage.chatimg.ShowChatBigImageActivity;
import com.dorvezo.chatsync.ImageChatSender;
import com.c.download.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide queue of chat image downloads, served by one background thread. Tasks are matched
 * by objectKey. Each task taken ends in ShowChatBigImageActivity.sendDownloadBroadcast.
 */
public final class ImageLoadQueue {
    private static ImageLoadQueue instance = null;

    public static ImageLoadQueue getInstance() {
        if (instance == null) {
            instance = new ImageLoadQueue();
        }
        return instance;
    }

    private Thread worker = null;
    private final List<ImageTask> pendingTasks = new ArrayList<ImageTask>();

    public final void enqueue(ImageTask task) {
        if (task == null || task.isIncomplete()) {
            return;
        }
        synchronized (pendingTasks) {
            for (ImageTask item : pendingTasks) {
                if (item.objectKey.equals(task.objectKey)) {
                    return;
                }
            }
            pendingTasks.add(task);
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        processQueue();
                    }
                });
                worker.start();
            }
        }
    }

    /**
     * Drops a task still waiting; one already being fetched still reports its result.
     */
    public final void remove(ImageTask task) {
        if (task == null || task.isIncomplete()) {
            return;
        }
        synchronized (pendingTasks) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                if (pendingTasks.get(i).objectKey.equals(task.objectKey)) {
                    pendingTasks.remove(i);
                    break;
                }
            }
        }
    }

    private void processQueue() {
        while (true) {
            ImageTask task;
            synchronized (pendingTasks) {
                if (pendingTasks.isEmpty()) {
                    worker = null;
                    return;
                }
                task = pendingTasks.remove(0);
            }
            boolean ok = new File(task.localPath).exists()
                    || fetch(task.ossHost, task.ossBucket, task.objectKey, task.localPath);
            ShowChatBigImageActivity.sendDownloadBroadcast(task.objectKey, ok);
        }
    }

    /**
     * Downloads an OSS object to localPath through a temp file, so a broken download never
     * leaves a file there. Blocking.
     */
    static boolean fetch(String ossHost, String bucket, String key, String localPath) {
        String tmpPath = localPath + ".tmp";
        if (Downloader.downloadFile(BiaoBaiApplication.getContext(), ImageChatSender.objectUrl(ossHost, bucket, key),
                tmpPath, null, null)) {
            return new File(tmpPath).renameTo(new File(localPath));
        }
        new File(tmpPath).delete();
        return false;
    }
}
