/*
 * Runnable that only calls Downloader.ensureNetwork(). The activity reference it holds is not used
 * in run().
 */
package com.dorvezo.biaobai.activity.maintab;

import com.c.download.Downloader;

/**
 * 网络检查
 */
final class NetworkCheckRunnable implements Runnable {
    
    final MainTabActivity activity;
    
    NetworkCheckRunnable(MainTabActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Downloader.ensureNetwork();
    }
}
