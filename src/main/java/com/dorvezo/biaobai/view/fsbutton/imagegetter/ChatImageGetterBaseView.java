/*
 * Abstract view base that runs one image pick at a time and turns the result into a scaled image
 * for a chat callback. startPicking creates an ImagePicker on first use, gives it fresh file paths
 * and asks the subclass's showPicker to launch a source. The host activity must then pass its
 * onActivityResult calls to handleActivityResult. That method copies or recompresses the picked
 * image into the picker's raw path, optionally chains a crop, and then has the picker call
 * resultHandler. resultHandler is a ScaledImageHandler, which uses computeTargetSize and
 * deliverIfFits to hand an ImageInfo to imageCallback.
 */
package com.dorvezo.biaobai.view.fsbutton.imagegetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.fsbutton.ImageGetterCallback;
import com.dorvezo.util.ToastUtils;
import com.app.cache.ImageCache;
import com.c.util.BitmapUtils;
import com.c.util.DeviceHelper;

import java.io.File;

/**
 * 聊天模块的图片选择控件基类, 可以设置image选取的回调
 */
public abstract class ChatImageGetterBaseView extends FrameLayout
{
    /**
     * Created by startPicking on first use and then reused, so it keeps the activity and handler
     * it was built with.
     */
    protected ImagePicker picker = null;
    protected Activity activity = null;
    /**
     * Set by startPicking and cleared after any result in handleActivityResult, except one that
     * starts a crop. Results that arrive while it is false are ignored.
     */
    protected boolean pending = false;
    /**
     * Receives each pick's result; it reads imageCallback from this view at call time, so a
     * callback set after construction is still the one used.
     */
    protected ImageReadyCallback resultHandler = new ScaledImageHandler(this);
    /**
     * Final receiver of each pick; nothing is delivered while it is null, and it is passed null
     * when the image can't be read or scaled.
     */
    public ImageGetterCallback imageCallback;


    public ChatImageGetterBaseView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ChatImageGetterBaseView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChatImageGetterBaseView(final Context context)
    {
        super(context);
    }

    /**
     * A null activity is ignored. Call this before the first startPicking, since the picker is
     * built with the activity held at that moment and is not updated afterwards.
     */
    public void setParentActivity(Activity activity)
    {
        if (null != activity)
        {
            this.activity = activity;
        }
    }

    /**
     * Sets pending first so the coming result is accepted. initPaths runs on every call, giving
     * each pick a new key and new file paths. When the image cache reports no free space a toast
     * is shown instead of the picker, and pending still stays true.
     */
    public void startPicking()
    {
        this.pending = true;
        if (null == this.picker)
        {
            this.picker = new ImagePicker(this.activity, resultHandler);
        }
        this.picker.initPaths();
        if (ImageCache.getInstance().hasFreeSpace())
        {
            this.showPicker();
        } else {
            ToastUtils.showToast(R.string.im_sd_no_space_hint);
        }
    }

    public void setGetImageCallback(ImageGetterCallback imageCallback)
    {
        this.imageCallback = imageCallback;
    }

    /**
     * Request codes 1, 2 and 3 match the ones ImagePicker uses for gallery, camera and crop. Any
     * result, including a cancelled one, clears pending, unless it starts a crop. Non-OK results
     * notify nothing.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (this.pending)
        {
            ImagePicker subpicker = this.picker;
            if (null != subpicker)
            {
                if (Activity.RESULT_OK == resultCode)
                {
                    switch (requestCode)
                    {
                        case 1: // picked from gallery
                            if (null != data)
                            {
                                Uri uri = data.getData();
                                if (null != uri)
                                {
                                    boolean copied = true;
                                    // Resolves the content URI to a file path through the
                                    // MediaStore DATA column.
                                    Cursor cursor = subpicker.activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                                    if (null != cursor)
                                    {
                                        cursor.moveToFirst();
                                        // The DATA column of the returned row is taken as the file
                                        // path.
                                        String path = cursor.getString(0);
                                        cursor.close();
                                        if (!TextUtils.isEmpty(path))
                                        {
                                            // The gallery image is compressed into rawPath, the
                                            // file ScaledImageHandler later reads.
                                            BitmapUtils.compressBitmapToFile(path, subpicker.info.rawPath, true);
                                        } else {
                                            // With no usable path the crop is skipped and the
                                            // result is notified as it stands.
                                            copied = false;
                                        }
                                    } else {
                                        ToastUtils.showToast(R.string.excel_cursor_is_invalid);
                                    }

                                    // Crop is started here, and its result is delivered under
                                    // request code 3.
                                    if (copied && subpicker.cropEnabled)
                                    {
                                        DeviceHelper.makeExecutable(subpicker.info.rawPath);
                                        subpicker.startCrop(uri);
                                        // Returning here skips clearing pending, so the crop's own
                                        // result is still accepted.
                                        return;
                                    }
                                }
                            }
                            subpicker.notifyResult();
                            break;
                        case 2: // captured by camera
                            try
                            {
                                // The camera wrote its photo straight into rawPath (the
                                // EXTRA_OUTPUT set by takePhoto), so the file is recompressed in
                                // place.
                                BitmapUtils.compressBitmapToFile(subpicker.info.rawPath, subpicker.info.rawPath, false);
                                if (subpicker.cropEnabled)
                                {
                                    subpicker.startCrop(Uri.fromFile(new File(subpicker.info.rawPath)));
                                    return;
                                }
                            } catch (Exception e)
                            {
                                // A failed recompress is ignored and the raw file is still handed
                                // on.
                                e.toString();
                            }
                            subpicker.notifyResult();
                            break;
                        case 3: // cropped
                            subpicker.notifyResult();
                            break;
                        default:
                            break;
                    }
                }
            }
            // Reached by every path except a crop start, including non-OK results and unknown
            // request codes.
            this.pending = false;
        }
    }

    /**
     * Tests the decoded bounds in o against the crop size when s has one, else against width and
     * height. If they fit, the source file itself is delivered as the thumbnail with the source
     * dimensions, and true is returned. It returns true without notifying when any argument or
     * imageCallback is null. Example: a 300x200 image gives s = 300x200, fits, and is sent
     * unscaled.
     */
    protected final boolean deliverIfFits(final TargetSize s, final BitmapFactory.Options o, final ImageInfo info)
    {
        boolean fits = true;
        if ((null != s) && (null != o) && (null != info) && (null != this.imageCallback))
        {
            if (s.cropHeight > 0 && s.cropWidth > 0)
            {
                if (o.outWidth > s.cropWidth || o.outHeight > s.cropHeight)
                {
                    fits = false;
                }
            } else {
                if (o.outWidth > s.width || o.outHeight > s.height)
                {
                    fits = false;
                }
            }
            if (fits)
            {
                info.thumbPath = info.copyPath;
                info.thumbName = info.key;
                info.width = info.srcWidth;
                info.height = info.srcHeight;
                info.length = info.srcLength;
                this.imageCallback.onImageSelected(info);
            }
        }
        return fits;
    }

    /**
     * Picks the output size and, for images more than twice as long on one side, a centred crop. A
     * side ratio of at most 2 scales the longer side to 384, e.g. 768x512 to 384x256, and a square
     * becomes 384x384. With forSending, images up to 384 on both sides keep their size.
     * Non-positive sizes leave s at its defaults.
     */
    public static TargetSize computeTargetSize(final int oriWidth, final int oriHeight, final boolean forSending)
    {
        final float minRatio = 2F;
        final int maxSendingDimes = 384;
        final int maxCacheDimes = 192;
        final TargetSize s = new TargetSize();
        if ((oriHeight > 0) && (oriWidth > 0))
        {
            if (forSending && (oriWidth <= maxSendingDimes && oriHeight <= maxSendingDimes))
            {
                s.width = oriWidth;
                s.height = oriHeight;
            } else {
                int width = 0;
                int height = 0;
                if (oriWidth > oriHeight)
                {
                    float ratio = (float)oriWidth / oriHeight;
                    if (ratio <= minRatio)
                    {
                        width = maxSendingDimes;
                        height = (int)(((float)maxSendingDimes / oriWidth) * oriHeight);
                    } else {
                        // Example 1200x400 (ratio 3): the crop is 384x192, the source is 800x400
                        // starting at x = 200, and the size is 576x192.
                        height = maxCacheDimes;
                        s.cropHeight = maxCacheDimes;
                        s.cropWidth = maxSendingDimes;
                        width = (int)(((float)maxCacheDimes / oriHeight) * oriWidth);
                        s.srcHeight = oriHeight;
                        // The source keeps the 2:1 shape of the crop at full image height, so only
                        // the centre of the image is used.
                        s.srcWidth = (int)(((float)oriHeight / s.cropHeight) * s.cropWidth);
                        s.srcLeft = (oriWidth - s.srcWidth) / 2;
                        s.srcTop = 0;
                    }
                } else if (oriHeight > oriWidth) {
                    float ratio = (float)oriHeight / oriWidth;
                    if (ratio <= minRatio)
                    {
                        width = (int)(((float)maxSendingDimes / oriHeight) * oriWidth);
                        height = maxSendingDimes;
                    } else {
                        // Example 400x1000: the crop is 192x384 and the source is 400x800,
                        // starting at y = 100. The size is 192x480.
                        s.cropHeight = maxSendingDimes;
                        s.cropWidth = maxCacheDimes;
                        s.srcWidth = oriWidth;
                        s.srcHeight = (int)(((float)oriWidth / s.cropWidth) * s.cropHeight);
                        s.srcLeft = 0;
                        s.srcTop = (oriHeight - s.srcHeight) / 2;
                        width = maxCacheDimes;
                        height = (int)(((float)maxCacheDimes / oriWidth) * oriHeight);
                    }
                } else {
                    height = maxSendingDimes;
                    width = maxSendingDimes;
                }
                s.width = width;
                s.height = height;
            }
        }
        return s;
    }

    /*
     * 需要子类实现的函数，具体实现选择图片
     */
    protected abstract void showPicker();
}
