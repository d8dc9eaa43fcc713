/*
 * Holds the file paths and sizes of one picked image and is shared by ImagePicker, the handling
 * view and its callback. The src fields describe the source file. width, height and length
 * describe what is delivered, which is either the source itself or a scaled thumbnail.
 */
package com.dorvezo.biaobai.view.fsbutton.imagegetter;

import android.text.TextUtils;

import com.common.util.FileUtils;

public final class ImageInfo
{
    public String key;
    public String rawPath;
    public String copyPath;
    public String cropPath;
    public String thumbPath;
    public String thumbName;
    final ImagePicker owner;
    public int srcWidth;
    public int srcHeight;
    public long srcLength;
    public int width;
    public int height;
    public long length;

    public ImageInfo(final ImagePicker owner)
    {
        this.owner = owner;
        this.srcWidth = 0;
        this.srcHeight = 0;
        this.srcLength = 0;
        this.width = 0;
        this.height = 0;
        this.length = 0;
    }

    /**
     * True only when rawPath is set and names a non-empty file; ScaledImageHandler reports null
     * otherwise.
     */
    public final boolean hasRawFile()
    {
        return ((!TextUtils.isEmpty(this.rawPath)) && (FileUtils.getFileSize(this.rawPath) > 0));
    }

    public final boolean hasCopyFile()
    {
        return (!TextUtils.isEmpty(this.copyPath) && (FileUtils.getFileSize(this.copyPath) > 0));
    }
}
