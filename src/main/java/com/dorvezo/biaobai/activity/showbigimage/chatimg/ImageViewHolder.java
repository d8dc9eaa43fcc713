/*
 * Binds one pager page's views and the bitmap decoded for it, plus the download task that the
 * adapter fills in. loadBitmap replaces the shown full image and recycleBitmap frees it; the
 * adapter calls recycleBitmap when the page is destroyed.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.view.loading.Big2LoadingView;
import com.dorvezo.biaobai.view.photoview.PhotoView;
import com.dorvezo.imageload.ImageTask;
import com.c.util.BitmapUtils;

/** 图片分页的视图持有者 */
public final class ImageViewHolder
{
	/** 所属的适配器 */
	final ImagePagerAdapter adapter;

	/** 整个页面的根视图 */
	public View rootView;

	/** 显示图片的容器 */
	public PhotoView photoView;

	/** 提示视图 */
	public View hintView;

	/** 显示缩略图的视图 */
	public ImageView imageView;

	/** 加载进度 */
	public Big2LoadingView loadingView;

	/** 原始的聊天对象 */
	public ChatEntity entity;

	/** 保存生成的位图对象 */
	public Bitmap bitmap;

	/** 图片下载的配置信息 */
	ImageTask downloadInfo;

	/** 默认的构造函数 */
	public ImageViewHolder(ImagePagerAdapter adapter, View page)
	{
		this.adapter = adapter;
		rootView = null;
		photoView = null;
		hintView = null;
		imageView = null;
		loadingView = null;
		entity = null;
		bitmap = null;
		downloadInfo = new ImageTask();
		rootView = page;
		photoView = (PhotoView) rootView.findViewById(R.id.big_img_view);
		// Single taps on the photo reach the adapter's requestFinish.
		photoView.setOneClickCallback(adapter);
		hintView = rootView.findViewById(R.id.loading_base_layout);
		imageView = (ImageView) rootView.findViewById(R.id.thumb_image_view);
		loadingView = (Big2LoadingView) rootView.findViewById(R.id.load_img_view);
		// The spinner starts hidden; the adapter shows it only when a download is queued.
		loadingView.hide();
	}

	/** 回收 Bitmap */
	public void recycleBitmap()
	{
		if (bitmap != null)
		{
			if (!bitmap.isRecycled())
			{
				bitmap.recycle();
			}
			// Clearing the field lets later calls skip the bitmap that was already freed.
			bitmap = null;
		}
	}

	/** 加载位图 */
	public void loadBitmap(String localPath)
	{
		// Does nothing if the path is empty or any needed view is missing.
		if (!TextUtils.isEmpty(localPath) && photoView != null && hintView != null && loadingView != null)
		{
			// 隐藏提示图标
			loadingView.hide();
			hintView.setVisibility(View.GONE);
			// 回收上次的图片
			this.recycleBitmap();
			// 加载新的位图
			bitmap = BitmapUtils.decodeBitmap(localPath);
			// A failed decode leaves bitmap null and the photo view unchanged; the hint and
			// spinner are already hidden at this point.
			if (bitmap == null || bitmap.isRecycled())
			{// 加载图片失败
				this.recycleBitmap();
			}
			else
			{// 显示图片
				photoView.setImageBitmap(bitmap);
			}
		}
	}
}
