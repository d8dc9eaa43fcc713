/*
 * Receives download progress: a finished flag, the total size, the bytes read so far, and the
 * caller's cookie.
 */
package com.c.download;

public interface ProgressListener {
    public void onProgress(boolean finished, long size, long readSize, Object cookie);
}
