/*
 * Supplies the big-image pager with one page per entry in the shared chat image manager. Each page
 * gets a view holder that shows the thumbnail at once, then either decodes the full image from
 * disk or queues its download. The holder is stored as the page's tag, so destroyItem and the
 * activity's download handling can find it again. The adapter reports back through the handler:
 * message 21 asks for a save button refresh and message 22 asks the activity to close.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.view.photoview.HackyViewPager;
import com.dorvezo.biaobai.view.photoview.OneClickCallback;
import com.dorvezo.imageload.ImageLoadQueue;
import com.common.util.FileUtils;
import com.image.options.DisplayOptions;
import com.image.loader.ImageLoader;

/**
 * 图片的分页适配器
 * 
 * 
 */
public final class ImagePagerAdapter extends PagerAdapter implements OneClickCallback
{
	/** 所属的活动对象 */
	private Activity activity;

	/** 发送消息的句柄 */
	Handler handler;

	/** 显示图片的视图分页 */
	HackyViewPager pager;

	/** 显示图片的选项 */
	DisplayOptions displayOptions;

	/**
	 * 构造函数
	 */
	public ImagePagerAdapter(Activity activity, Handler handler, HackyViewPager pager)
	{
		this.activity = activity;
		this.handler = handler;
		this.pager = pager;
		displayOptions = ImageLoader.createOptions(0, 0, 0);
	}

	/** 删除对象 */
	@Override
	public void destroyItem(ViewGroup pager, int position, Object object)
	{
		View page = (View) object;
		if (page == null)
		{
			return;
		}
		// The holder was attached as the tag in instantiateItem; pages built while the manager was
		// empty carry none.
		ImageViewHolder holder = (ImageViewHolder) page.getTag();
		if (holder != null)
		{
			// Removing the queued task and freeing the bitmap keeps pages that were removed from
			// downloading or holding decoded images.
			ImageLoadQueue.getInstance().remove(holder.downloadInfo);
			holder.recycleBitmap();
		}
		pager.removeView(page);
	}

	/** 返回大小 */
	@Override
	public int getCount()
	{
		return ChatImageManager.getInstance().size();
	}

	/** 实例化对象 */
	@Override
	public Object instantiateItem(ViewGroup pager, int position)
	{
		// 获取视图 
		View page = View.inflate(activity, R.layout.activity_show_big_image_item, null);
		// If the manager is empty, the inflated page is still added to the pager, just without a
		// holder.
		if (page != null && !ChatImageManager.getInstance().isEmpty())
		{// 显示条目
			ImageViewHolder holder = new ImageViewHolder(this, page);
			ChatEntity entity = ChatImageManager.getInstance().getEntity(position);
			// 获取分页的数据
			if (entity != null && holder.imageView != null && entity.chat_image != null)
			{
				// 保存更新
				holder.entity = entity;
				// The download task is filled from the entity so the queue knows where to fetch
				// the full image and where to store it.
				holder.downloadInfo.localPath = holder.entity.chat_image.local_path_image;
				holder.downloadInfo.ossHost = holder.entity.chat_image.oss_host;
				holder.downloadInfo.ossBucket = holder.entity.chat_image.oss_bucket;
				holder.downloadInfo.objectKey = holder.entity.chat_image.key_image;
				// 显示缩略图
				if (FileUtils.exists(holder.entity.chat_image.local_path_thumb_image))
				{
					// The thumbnail is shown first so the page has content while the full image
					// loads or downloads.
					ImageLoader.displayImage(holder.entity.chat_image.local_path_thumb_image, holder.imageView,
							holder.adapter.displayOptions);
				}
				else
				{
					holder.imageView.setImageResource(R.drawable.defaultbigpic);
				}
				// 去显示大图
				if (FileUtils.exists(holder.downloadInfo.localPath))
				{// 文件已经存在了，直接显示
					// A full image already on disk is decoded directly and nothing is queued.
					holder.loadBitmap(holder.downloadInfo.localPath);
				}
				else if (holder.downloadInfo != null && !holder.downloadInfo.isIncomplete())
				{// 文件还没下载
					// The hint and loading indicator stay visible until the activity's download
					// message for this key arrives; the download is queued only when isIncomplete
					// returns false.
					holder.hintView.setVisibility(View.VISIBLE);
					holder.loadingView.show();
					ImageLoadQueue.getInstance().enqueue(holder.downloadInfo);
				}
			}
			// 保存视图对象
			page.setTag(holder);
		}
		// 视图入栈
		((HackyViewPager) pager).addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Each new page triggers message 21, so the save button is re-evaluated once the current
		// page exists.
		if (handler != null)
		{
			handler.sendEmptyMessage(21);
		}
		return page;
	}

	/** 返回响应 */
	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}
	
	/**
	 * Called by the photo view on a single tap; it sends message 22, which the activity answers by
	 * finishing.
	 */
	@Override
	public void requestFinish()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(22);
		}
	}
}
