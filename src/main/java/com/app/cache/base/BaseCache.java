/*
 * Shared logic for single-folder file caches: a subclass supplies a subdirectory name and a size
 * limit in megabytes, and the constructor resolves the folder and trims it straight away. A file
 * written to getTempPath(name) becomes visible through commitTempFile, which copies it to the
 * final name, deletes the temp copy, stamps the time and trims again. Hits through getCachedPath
 * or getCachedFileByName refresh the modification time, so trimming, which deletes oldest first,
 * removes the least recently used files. Every path method recomputes the directory.
 */
package com.app.cache.base;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public abstract class BaseCache {
    /**
     * Set by getCacheDirectory; chooses which partition getAvailableSpace measures.
     */
    protected boolean externalStorage = false;
    /**
     * The directory most recently resolved; each subclass getInstance recreates it if it was
     * deleted.
     */
    protected String cacheDirectory = null;
    /**
     * In megabytes; overwritten by getMaxSize() in the constructor before the first trim.
     */
    protected int maxSizeMb = 100;
    protected Context context;

    public BaseCache(Context context) {
        this.context = context;
        // Must come before trimCache, which compares the folder size with maxSizeMb. The overrides
        // run here before subclass field initializers, so they only return constants.
        this.maxSizeMb = getMaxSize();
        trimCache(getCacheDirectory());
    }

    protected abstract String getSubDirectory();

    protected abstract int getMaxSize();

    /**
     * Creates missing parent folders too, and only when the path does not exist yet. A null or
     * empty path is ignored.
     */
    public static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!dir.exists()) {
                new StringBuilder().append("创建目录：").append(path).toString();
                dir.mkdirs();
                DeviceHelper.makeExecutable(path);
            }
        }
    }

    public String getCacheDirectory() {
        String path = null;
        if (context != null) {
            try {
                // Evaluated on every call: while external storage is mounted the folder is
                // demoapp/cache there, otherwise the app's internal cache. Files stored on the
                // other side are then not found.
                externalStorage = Environment.getExternalStorageState().equals("mounted");
                if (externalStorage) {
                    cacheDirectory = Environment.getExternalStorageDirectory().toString()
                            + "/demoapp/cache";
                } else {
                    cacheDirectory = context.getCacheDir().toString();
                }
                String subDir = getSubDirectory();
                if (!TextUtils.isEmpty(subDir)) {
                    cacheDirectory += "/" + subDir;
                }
                ensureDirectory(cacheDirectory);
                path = cacheDirectory;
            } catch (Exception e) {
            }
        }
        return path;
    }

    public final boolean hasFreeSpace() {
        // Called only to refresh cacheDirectory and externalStorage, which getAvailableSpace
        // reads.
        getCacheDirectory();
        // Needs more than 11 MB free, while commitTempFile accepts 10 MB or more.
        return getAvailableSpace() > 11;
    }

    /**
     * Free megabytes on external storage when externalStorage is set, otherwise on the data
     * partition. Returns 0 when no directory has been resolved, there is no Context, or StatFs
     * fails.
     */
    private long getAvailableSpace() {
        long availableSpace = 0;
        if (!TextUtils.isEmpty(cacheDirectory) && context != null) {
            try {
                File dir = externalStorage ? Environment.getExternalStorageDirectory() : Environment
                        .getDataDirectory();
                StatFs stat = new StatFs(dir.getPath());
                double blockSize = stat.getBlockSize();
                double availableBlocks = stat.getAvailableBlocks();
                // Doubles avoid int overflow in the product: 2,560,000 free blocks of 4096 bytes
                // is 10,485,760,000 bytes, which divided by 1048576 gives 10000 MB.
                availableSpace = (long) (availableBlocks * blockSize / 1048576);
            } catch (Exception e) {
            }
        }
        return availableSpace;
    }

    /**
     * Takes the segment after the last slash: a/b/c.png gives c.png, and a string without slashes
     * comes back whole.
     */
    private static String getFileName(String url) {
        String[] name = url.split("/");
        return name[name.length - 1];
    }

    public final String getCachedPath(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        return getCachedFileByName(getFileName(url));
    }

    public final String getCachedFileByName(String name) {
        String filename = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                String path = new StringBuilder().append(getCacheDirectory()).append("/").append(name).toString();
                File f = new File(path);
                if (f.exists()) {
                    // Refreshing the modification time on each hit makes this file the newest, so
                    // trimCache deletes it last.
                    touchFile(path);
                    filename = path;
                }
            } catch (Exception e) {
            }
        }
        return filename;
    }

    private static void touchFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                new File(filePath).setLastModified(System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The file is written here before commit; commitTempFile looks for exactly this name plus
     * .tmp.
     */
    public final String getTempPath(String name) {
        String filename = null;
        if (!TextUtils.isEmpty(name))
            filename = new StringBuilder().append(getCacheDirectory()).append("/").append(name).append(".tmp")
                    .toString();
        return filename;
    }

    /**
     * Gives the same path as getTempPath(getFileName(url)), built inline.
     */
    public final String getTempPathForUrl(String url) {
        String filename = null;
        if (!TextUtils.isEmpty(url)) {
            String cacheDirectory = getCacheDirectory();
            String[] name = url.split("/");
            String tempName = new StringBuilder().append(name[(name.length - 1)]).append(".tmp").toString();
            filename = new StringBuilder().append(cacheDirectory).append("/").append(tempName).toString();
        }
        return filename;
    }

    public final String getPathForUrl(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        return getFilePath(getFileName(url));
    }

    /**
     * The argument is used whole as a file name and is not split like a URL.
     */
    public final String getFilePath(String url) {
        String filename = null;
        if (!TextUtils.isEmpty(url))
            filename = new StringBuilder().append(getCacheDirectory()).append("/").append(url).toString();
        return filename;
    }

    public final String commitUrl(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        return commitTempFile(getFileName(url));
    }

    public final String commitTempFile(String name) {
        String filePath = null;
        if (!TextUtils.isEmpty(name)) {
            // With under 10 MB free it returns null and leaves the temp file in place.
            if (getAvailableSpace() >= 10) {
                filePath = new StringBuilder().append(getCacheDirectory()).append("/").append(name).toString();
                try {
                    File tempFile = new File(getTempPath(name));
                    File file = new File(filePath);
                    // Any existing file with the final name is replaced.
                    if (file.exists()) {
                        file.delete();
                    }
                    // If the copy throws IOException, the result is null and the temp file is
                    // kept, but the old final file has already been deleted.
                    FileUtils.copyFile(tempFile, file);
                    tempFile.delete();
                    touchFile(filePath);
                    trimCache(getCacheDirectory());
                } catch (IOException e) {
                    e.toString();
                    filePath = null;
                }
            } else {
                filePath = null;
            }
        }
        return filePath;
    }

    // When the folder is over its size limit or free space is low, deletes the oldest files and then empty ones.
    private boolean trimCache(String dir) {
        boolean retValue = false;
        if (TextUtils.isEmpty(dir))
            retValue = false;
        else {
            File[] files = new File(dir).listFiles();
            // An empty or unlistable folder counts as trimmed and returns true.
            if (files == null || files.length <= 0)
                retValue = true;
            else {
                new StringBuilder().append("开始清理混村目录：").append(dir).toString();
                long currentSize = 0;
                for (int i = 0; i < files.length; i++) {
                    // Only direct entries are summed; nested folders are not descended.
                    currentSize += files[i].length();
                }
                long availableSpace = getAvailableSpace();
                boolean iSdCardRelease = false;
                // Triggers when the folder exceeds maxSizeMb megabytes (50 gives 52,428,800 bytes)
                // or when under 10 MB is free.
                if (currentSize > (maxSizeMb * 1048576L) || 10 > availableSpace) {
                    iSdCardRelease = true;
                }
                if (iSdCardRelease == true) {
                    double removeFactor = 0.4;
                    // The loop below runs while time <= releaseCount, so it deletes releaseCount +
                    // 1 files. Ten files give releaseCount 5 and 6 deletions; three files give 2
                    // and delete all 3.
                    int releaseCount = (int) (1 + removeFactor * files.length);
                    // Sorted by ascending modification time, so index 0 is the file least recently
                    // written or read.
                    Arrays.sort(files, new LastModifiedComparator(this));
                    int ij = 0;
                    int time = 0;
                    while (time <= releaseCount && ij < files.length) {
                        if (files[ij] != null) {
                            new StringBuilder().append("删除缓存文件：").append(files[ij].getName()).toString();
                            files[ij].delete();
                            // Nulling deleted entries keeps the zero-length sweep below from
                            // visiting them again.
                            files[ij] = null;
                            time++;
                        }
                        ij++;
                    }
                    for (int i = 0; i < files.length; i++) {
                        if (files[i] != null && files[i].length() <= 0) {
                            new StringBuilder().append("删除文件大小为0的文件：")
                                    .append(files[i].getName()).toString();
                            files[i].delete();
                            files[i] = null;
                        }
                    }
                }
                // Compares free megabytes with maxSizeMb. Neither the constructor nor
                // commitTempFile uses the result.
                retValue = getAvailableSpace() > maxSizeMb;
            }
        }
        return retValue;
    }
}
