/*
 * Turns the image the picker reports into a 168 by 168 centre-cropped thumbnail saved at
 * info.thumbPath. It records the raw and thumbnail sizes and the file length on info, then passes
 * info to the view's imageCallback. A missing image, a failed decode or any thrown error reports
 * null instead. Nothing is reported when the view has no imageCallback.
 */
package com.dorvezo.biaobai.view.quan.imggeter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageReadyCallback;
import com.c.util.BitmapUtils;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

final class ThumbnailLoader implements ImageReadyCallback
{
	final Style168ImageGetterBaseView view;
	ThumbnailLoader(final Style168ImageGetterBaseView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onImageReady(ImageInfo info)
	{
		if (view.imageCallback != null)
		{
			if (info == null || !info.hasRawFile())
			{
				view.imageCallback.onImageSelected(null);
				return;
			}
			
			Bitmap sourceBmp = null;
			Bitmap resultBmp = null;
			
			try
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(info.rawPath, opt);
				final int rawWidth = opt.outWidth;
				final int rawHeight = opt.outHeight;
				int sample = 1;
				// Doubles the sample while the shorter side would still be at least 168 after
				// another halving. Example: for 1000x800, 800/2=400 and 800/4=200 pass but
				// 800/8=100 fails, so sample is 4 and the decode is about 250x200.
				while (rawWidth > 0 && rawHeight > 0 && Math.min(rawWidth, rawHeight) / (sample * 2) >= 168)
				{
					sample *= 2;
				}
				opt.inSampleSize = sample;
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opt.inJustDecodeBounds = false;
				sourceBmp = BitmapFactory.decodeFile(info.rawPath, opt);
				if (sourceBmp == null || opt.outWidth <= 0 || opt.outHeight <= 0)
				{
					view.imageCallback.onImageSelected(null);
					return;
				}
				
				// srcWidth and srcHeight hold the raw size, so the crop below is computed in raw
				// pixels.
				info.srcWidth = rawWidth;
				info.srcHeight = rawHeight;
				
				// Picks the centred square of the raw image; for 1000x800 this gives startX=100,
				// startY=0, size=800.
				int startX = 0;
				int startY = 0;
				int size = info.srcWidth;
				if (info.srcWidth > info.srcHeight)
				{
					startX = (info.srcWidth - info.srcHeight) / 2;
					startY = 0;
					size = info.srcHeight;
				}
				else if (info.srcWidth < info.srcHeight)
				{
					startX = 0;
					startY = (info.srcHeight - info.srcWidth) / 2;
					size = info.srcWidth;
				}
				
				resultBmp = Bitmap.createBitmap(168, 168, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(resultBmp);
				Rect srcRc = new Rect();
				// Dividing by sample maps raw coordinates onto the decoded bitmap: with sample 4
				// the source rect is 25,0 to 225,200, which drawBitmap scales into the 168x168
				// target.
				srcRc.left = startX / sample;
				srcRc.top = startY / sample;
				srcRc.right = srcRc.left + size / sample;
				srcRc.bottom = srcRc.top + size / sample;
				
				Rect dstRc = new Rect();
				dstRc.left = 0;
				dstRc.top = 0;
				dstRc.right = 168;
				dstRc.bottom = 168;
				canvas.drawBitmap(sourceBmp, srcRc, dstRc, null);

				// The file is written before finally recycles both bitmaps; info is passed on only
				// if the save and size lookup did not throw.
				BitmapUtils.saveBitmap(resultBmp, info.thumbPath);
				
				DeviceHelper.makeExecutable(info.thumbPath);
				info.width = 168;
				info.height = 168;
				
				info.length = FileUtils.getFileSize(info.thumbPath);
			}
			catch(OutOfMemoryError e)
			{
				view.imageCallback.onImageSelected(null);
				return;
			}
			catch(Exception e)
			{
				e.toString();
				view.imageCallback.onImageSelected(null);
				return;
			}
			finally
			{
				// Also runs on the early return after a failed decode, so the bitmaps are freed on
				// every path.
				if (sourceBmp != null)
				{
					sourceBmp.recycle();
				}
				
				if (resultBmp != null)
				{
					resultBmp.recycle();
				}
			}
			
			view.imageCallback.onImageSelected(info);
			return;
		}
	}
}
