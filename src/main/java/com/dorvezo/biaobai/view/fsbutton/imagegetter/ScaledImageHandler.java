/*
 * Turns the picker's raw file into what the view's imageCallback receives. It reads the source
 * bounds first. If computeTargetSize says they already fit, it delivers the file itself and queues
 * a thumbnail. Otherwise it decodes a subsampled bitmap, crops or scales it to the target, saves
 * it at info.thumbPath and delivers that. Read and decode failures report null to the same
 * callback.
 */
package com.dorvezo.biaobai.view.fsbutton.imagegetter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ThumbnailUtils;

import com.dorvezo.imageload.ChatThumbnailQueue;
import com.c.util.BitmapUtils;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

final class ScaledImageHandler implements ImageReadyCallback
{
    final ChatImageGetterBaseView owner;

    ScaledImageHandler(ChatImageGetterBaseView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onImageReady(final ImageInfo info)
    {
        // Without a callback nothing is done, not even a null report.
        if (null == this.owner.imageCallback)
        {
            return;
        }
        if (null == info || !info.hasRawFile())
        {
            this.owner.imageCallback.onImageSelected(null);
            return;
        }
        Bitmap b = null;
        Bitmap tmpb = null;
        // The raw file serves as the copy, so the fitting path delivers rawPath itself.
        info.copyPath = info.rawPath;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // This first pass reads only the size, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.copyPath, o);
        if ((o.outWidth > 0) && (o.outHeight > 0))
        {
            info.srcWidth = o.outWidth;
            info.srcHeight = o.outHeight;
            info.srcLength = FileUtils.getFileSize(info.copyPath);
            TargetSize s = ChatImageGetterBaseView.computeTargetSize(o.outWidth, o.outHeight, true);
            // Saved before deliverIfFits, which overwrites info.thumbPath with the copy path when
            // the image fits; the queued thumbnail still goes to the thumbnail-cache path.
            String thumbPath = info.thumbPath;
            if (!this.owner.deliverIfFits(s, o, info))
            {
                // Integer sample factor from the widths, e.g. 3072x2048 targets 384x256, so 3072 /
                // 384 = 8. A result below 1 is raised to 1.
                o.inSampleSize = o.outWidth / s.width;
                if (o.inSampleSize <= 0)
                {
                    o.inSampleSize = 1;
                }
                o.outWidth = s.width;
                o.outHeight = s.height;
                o.inJustDecodeBounds = false;
                try
                {
                    // Decoding refills outWidth and outHeight with the decoded size, which the
                    // recomputation below uses.
                    tmpb = BitmapFactory.decodeFile(info.copyPath, o); // 解码出bmp来
                    if (null == tmpb)
                    {
                        this.owner.imageCallback.onImageSelected(null);
                        return;
                    }
                    // Recomputed on the sampled size so the crop rectangle is in decoded pixels.
                    // Example 1200x400: the first target is 576x192 and the sample is 1200 / 576 =
                    // 2; if decoded at 600x200, the crop takes 400x200 from x = 100 into 384x192.
                    s = ChatImageGetterBaseView.computeTargetSize(o.outWidth, o.outHeight, true);
                    if ((s.cropWidth > 0) && (s.cropHeight > 0)) // 说明该图片不属于正常比例, 采用了2：1的，或者2：1的使用另外一种算法
                    {
                        Bitmap outbmp = Bitmap.createBitmap(s.cropWidth, s.cropHeight, Bitmap.Config.ARGB_8888);
                        b = outbmp;
                        Canvas temcanvas  = new Canvas(outbmp);
                        Rect srcRect = new Rect();
                        srcRect.left = s.srcLeft;
                        srcRect.top = s.srcTop;
                        srcRect.right = srcRect.left + s.srcWidth;
                        srcRect.bottom = srcRect.top + s.srcHeight;
                        Rect dstRect = new Rect();
                        dstRect.top = 0; dstRect.left = 0;
                        dstRect.right = s.cropWidth;
                        dstRect.bottom = s.cropHeight;
                        // Draws the centred source rectangle scaled into the whole crop bitmap.
                        temcanvas.drawBitmap(tmpb, srcRect, dstRect, null);
                        BitmapUtils.saveBitmap(outbmp, info.thumbPath);
                        DeviceHelper.makeExecutable(info.thumbPath);
                        info.width = s.cropWidth;
                        info.height = s.cropHeight;
                        info.length = FileUtils.getFileSize(info.thumbPath);
                    } else {
                        // Scales and centre-crops the decoded bitmap to exactly the target size.
                        b = ThumbnailUtils.extractThumbnail(tmpb, s.width, s.height);                   
                        if (null != b)
                        {
                            BitmapUtils.saveBitmap(b, info.thumbPath);
                            DeviceHelper.makeExecutable(info.thumbPath);
                            info.width = s.width;
                            info.height = s.height;
                            info.length = FileUtils.getFileSize(info.thumbPath);
                        } else {
                            this.owner.imageCallback.onImageSelected(null);
                            return;
                        }
                    }
                }
                catch (Exception e0)
                {
                    e0.toString();
                    this.owner.imageCallback.onImageSelected(null);
                    return;
                }
                finally
                {
                    // Both bitmaps are freed on every exit, after saving; only the files outlive
                    // this method.
                    if (null != tmpb)
                    {
                        tmpb.recycle();
                        tmpb = null;
                    }
                    if (null != b)
                    {
                        b.recycle();
                        b = null;
                    }
                }
                // info now has thumbPath set to the saved file and width, height and length set to
                // its size; copyPath still names the raw file.
                this.owner.imageCallback.onImageSelected(info);
            } else {
                // Reached when the source already fits: deliverIfFits has already called the
                // callback, and a thumbnail with the source size is queued into the cache path.
                ChatThumbnailQueue.createThumbnail(info.copyPath, thumbPath, o.outWidth, o.outHeight);
            }
        } else {
            // The bounds could not be read, so the file is not a decodable image.
            this.owner.imageCallback.onImageSelected(null);
        }
    }
}
