package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

/**
 * Drains the queue, then clears worker under the queue's lock once it is still empty, so a task
 * enqueued meanwhile is drained too or finds no worker and starts a thread.
 */
final class DownloadRunnable implements Runnable {
    final ImageDownloadQueue queue;

    DownloadRunnable(ImageDownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        while (true) {
            // 处理下载队列
            queue.processQueue();

            // 跳出线程
            synchronized (ImageDownloadQueue.class) {
                if (queue.pendingTasks.isEmpty()) {
                    queue.worker = null;
                    return;
                }
            }
        }
    }

}
