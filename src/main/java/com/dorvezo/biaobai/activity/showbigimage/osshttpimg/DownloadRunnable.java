package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

/**
 * Drains the queue, then clears worker so the next enqueue starts a thread.
 */
final class DownloadRunnable implements Runnable {
    final ImageDownloadQueue queue;

    DownloadRunnable(ImageDownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        // 处理下载队列
        queue.processQueue();

        // 跳出线程
        queue.worker = null;
    }

}
