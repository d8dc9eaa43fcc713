/*
 * Launches the camera, the gallery or a crop activity and tracks the files of the current pick in
 * one ImageInfo that is reused across picks. initPaths must run first to set the paths. Results
 * return to the activity under request codes 1 (gallery), 2 (camera) and 3 (crop);
 * ChatImageGetterBaseView.handleActivityResult matches these codes before calling notifyResult.
 */
package com.dorvezo.biaobai.view.fsbutton.imagegetter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.app.cache.ImageCache;
import com.app.cache.ThumbCache;
import com.c.util.DeviceHelper;

import java.io.File;

public final class ImagePicker
{
    private ImageReadyCallback callback;
    /**
     * Crop settings copied into the crop intent; the defaults ask for a 1:1 crop.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputX = 0;
    private int outputY = 0;
    boolean cropEnabled;
    ImageInfo info = new ImageInfo(this);
    Activity activity;

    public ImagePicker(final Activity activity, final ImageReadyCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Replaces the key and every path in info. The raw, copy and crop files share the image cache
     * directory and differ only by suffix; the thumbnail, named key plus "_t", goes to the
     * thumbnail cache.
     */
    public final void initPaths()
    {
        this.info.key = DeviceHelper.generateRandomId();
        this.info.thumbName = this.info.key + "_t";        
        this.info.rawPath = ImageCache.getInstance().getCacheDirectory() + '/' + this.info.key;
        this.info.copyPath = ImageCache.getInstance().getCacheDirectory() + '/' + this.info.key + "_cp";
        this.info.cropPath = ImageCache.getInstance().getCacheDirectory() + '/' + this.info.key + "_cut";
        this.info.thumbPath = ThumbCache.getInstance().getCacheDirectory() + '/' + this.info.thumbName;
        String desc = "image key = " + this.info.key;
    }

    public final void takePhoto()
    {
        if (null != activity)
        {
            try
            {
                // rawPath is replaced by an empty file before the camera is asked to write its
                // photo into it.
                createEmptyFile(this.info.rawPath);
                if (!TextUtils.isEmpty(this.info.rawPath))
                {
                    File file = new File(this.info.rawPath);
                    File parent = file.getParentFile();
                    if (!parent.exists())
                    {
                        parent.mkdirs();
                    }
                }
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.info.rawPath)));
                // The photo is written to rawPath rather than returned in the intent, and its
                // result comes back under code 2.
                activity.startActivityForResult(i, 2);
            }
            catch(Exception e)
            {
                e.toString();
                ToastUtils.showToast(R.string.chat_camera_not_found);
            }
        }
    }

    public final void pickFromGallery()
    {
        if (null != this.activity)
        {
            try
            {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
                // The result comes back under code 1 with the picked item's content URI as the
                // intent data.
                activity.startActivityForResult(i, 1);
            }
            catch(ActivityNotFoundException e)
            {
                ToastUtils.showToast(R.string.excel_activity_not_found);
            } catch (Exception e)
            {
                e.toString();
            }
        }
    }

    /**
     * Deletes any existing file at path and creates an empty one; errors are swallowed, so callers
     * can't tell whether it worked.
     */
    private static void createEmptyFile(String path)
    {
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                File file = new File(path);
                if (file.exists())
                {
                    file.delete();
                }
                file.createNewFile();
                DeviceHelper.makeExecutable(path);
            }
            catch (Exception e)
            {
                e.toString();
            }
        }
    }

    /**
     * Empties cropPath, then asks the system crop activity to write a JPEG there instead of
     * returning bitmap data; the result comes back under code 3.
     */
    final void startCrop(final Uri uri)
    {
        createEmptyFile(this.info.cropPath);
        try
        {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");  
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", this.aspectX);
            intent.putExtra("aspectY", this.aspectY);
            intent.putExtra("outputX", this.outputX);
            intent.putExtra("outputY", this.outputY);
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.info.cropPath)));     
            this.activity.startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e)
        {
            ToastUtils.showToast(R.string.excel_activity_not_found);
        } catch (Exception e)
        {
            e.toString();
        }
    }

    /**
     * Passes the shared info to the callback; anything the callback throws is swallowed.
     */
    final void notifyResult()
    {
        if (null != this.callback)
        {
            try
            {
                DeviceHelper.makeExecutable(this.info.rawPath);
                this.callback.onImageReady(this.info);
            } catch (final Exception e)
            {
                e.toString();
            }
        }
    }
}
