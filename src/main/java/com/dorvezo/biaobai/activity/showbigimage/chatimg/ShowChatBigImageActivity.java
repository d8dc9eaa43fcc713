/*
 * Shows a chat's images full screen in a swipeable pager and lets the user save the current one to
 * the device gallery. The image list comes from the shared chat image manager; onCreate jumps to
 * its current index and onDestroy resets it. Download results arrive as broadcasts that
 * ImageDownloadReceiver turns into message 20 on the activity's handler. The adapter sends 21 to
 * refresh the save button and 22 to close, and onMessage handles all three.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.cache.ImageCache;
import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.base.LogoutCloseActivity;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.view.photoview.HackyViewPager;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.config.AppCacheConfig;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

/** 显示聊天大图的活动页 */
@SuppressLint("HandlerLeak")
public class ShowChatBigImageActivity extends LogoutCloseActivity
{
	/** 显示图片的分页 */
	HackyViewPager pager;

	/** 图片的适配器 */
	private ImagePagerAdapter adapter;

	/** 保存图片的按钮 */
	View saveButton;

	/** 图片下载的广播 */
	private BroadcastReceiver downloadReceiver;

	/** 默认的构造函数 */
	public ShowChatBigImageActivity()
	{
		super();
		saveButton = null;
		// The receiver exists from construction but is registered only in onCreate and
		// unregistered in onDestroy.
		downloadReceiver = new ImageDownloadReceiver(this);
	}

	/** 把当前显示的图片保存到相册 */
	static void saveImage(ShowChatBigImageActivity activity)
	{
		if (activity.pager == null || activity.saveButton == null)
		{// 不处理
			return;
		}
		// The pager's current item lines up with the manager's filtered list, because the adapter
		// built the pages from that list.
		int index = activity.pager.getCurrentItem();
		ChatEntity entity = ChatImageManager.getInstance().getEntity(index);
		// Only a full image that is already on disk can be saved.
		if (entity == null || entity.chat_image == null || !FileUtils.exists(entity.chat_image.local_path_image))
		{// 不处理
			return;
		}
		// 临时禁用保存按钮
		activity.saveButton.setEnabled(false);
		// 保存图片，将图片拷贝到公共的空间去
		String localPath = ImageCache.getInstance().resolveDirectory();
		localPath += "/";
		// The copy is named from the absolute hash of the source path; a hash of -1234 gives
		// 1234.jpg. Saving the same image again therefore finds the existing file and skips the
		// copy.
		localPath += Math.abs(entity.chat_image.local_path_image.hashCode());
		localPath += ".jpg";
		if (!FileUtils.exists(localPath))
		{
			FileUtils.copyFile(entity.chat_image.local_path_image, localPath);
		}
		String message = BiaoBaiApplication.getContext().getString(R.string.format_14);
		message = String.format(message, localPath);
		// The toast shows the destination path through the format string.
		ToastUtils.showToastWithDuration(message, Toast.LENGTH_SHORT);
		// 回写媒体系统
		try
		{
			// Registers the copy with the media store and asks the scanner to index the file. A
			// failure here is ignored, and the button disabled above is re-enabled 3000 ms later
			// through EnableButtonRunnable in either case.
			MediaStore.Images.Media.insertImage(BiaoBaiApplication.getContext().getContentResolver(), localPath,
					"xiuxiaobai", "\u7f9e\u5c0f\u767d\u4fdd\u5b58\u56fe\u7247");
			BiaoBaiApplication.getContext().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + localPath)));
		}
		catch (Exception e)
		{
			e.toString();
		}
		// 恢复保存按钮
		activity.saveButton.postDelayed(new EnableButtonRunnable(activity), 3000L);
	}

	/** 页面名称 */
	@Override
	protected final String getPageName()
	{
		return ShowChatBigImageActivity.class.getSimpleName();
	}

	/**
	 * 在子类中实现消息的响应逻辑 
	 */
	@Override
	protected final void onMessage(Message msg)
	{
		if (msg == null)
		{
			return;
		}
		// Message 20 comes from ImageDownloadReceiver: obj is the image key and arg1 is 1 on
		// success.
		if (msg.what == 20)
		{// 图片下载广播消息
			if (adapter != null)
			{
				ImagePagerAdapter pagerAdapter = adapter;
				String key = (String) msg.obj;
				boolean success = (msg.arg1 == 1);
				if (!TextUtils.isEmpty(key) && pagerAdapter.pager != null)
				{
					String log = "\u63a5\u53d7\u5230\u5927\u56fe\uff1a" + key;
					// 找到下载完成的图片所在的分页
					for (int i = 0; i < pagerAdapter.pager.getChildCount(); i++)
					{
						// Only pages the pager currently holds as children are searched; a
						// download that finishes for a page not yet built is picked up when
						// instantiateItem finds the file on disk.
						View child = pagerAdapter.pager.getChildAt(i);
						if (child != null)
						{
							ImageViewHolder holder = (ImageViewHolder) child.getTag();
							if (holder != null && holder.entity != null && holder.entity.chat_image != null)
							{
								// The first page whose entity key matches ends the search, whether
								// the download succeeded or not.
								if (key.equals(holder.entity.chat_image.key_image))
								{
									if (holder.downloadInfo != null && holder.loadingView != null
											&& holder.photoView != null)
									{
										holder.loadingView.hide();
										if (!success)
										{// 下载失败
											// On failure the hint stays visible with the spinner
											// hidden; the toast appears only when
											// AppCacheConfig.DEBUG is set.
											holder.hintView.setVisibility(View.VISIBLE);
											if (AppCacheConfig.DEBUG)
											{
												ToastUtils.showToast(R.string.infomation_167);
											}
											break;
										}
										String updateLog = "\u9700\u8981\u66f4\u65b0\u5927\u56fe\uff1a"
												+ holder.downloadInfo.localPath;
										if (FileUtils.exists(holder.downloadInfo.localPath))
										{
											// A successful download is decoded into the page, and
											// message 21 then re-checks the save button now that
											// the file exists.
											holder.loadBitmap(holder.downloadInfo.localPath);
										}
										if (holder.adapter.handler != null)
										{
											holder.adapter.handler.sendEmptyMessage(21);
										}
									}
									break;
								}
								String skipLog = "\u63a5\u53d7\u5230\u5927\u56fe\uff0c\u4f46\u662f\u8fd9\u4e2a\u4e0d\u662f\uff1a"
										+ holder.entity.chat_image.key_image;
							}
						}
					}
					// Runs after every download message that has a key, whether a page matched or
					// not.
					pagerAdapter.notifyDataSetChanged();
				}
			}
		}
		else if (msg.what == 22)
		{// 点击了返回
			finish();// 退出本页面
			return;
		}
		else if (msg.what == 21)
		{// 刷新界面
			this.refreshSaveButton();
		}
	}

	/** 发出消息之图片下载结果的消息 */
	public static void sendDownloadBroadcast(String obj, boolean success)
	{
		Context context = BiaoBaiApplication.getContext();
		if (context == null || TextUtils.isEmpty(obj))
		{// 传入的参数不合法
			return;
		}
		Intent it = new Intent("com.dorvezo.biaobai.notify_image_down_broadcast");
		it.putExtra("com.dorvezo.biaobai.notify_image_down_broadcast_key", obj);
		// Any code that finishes a download can call this method, and an empty key sends nothing.
		// The flag is encoded as 1 or 0 to match the arg1 test in onMessage.
		it.putExtra("com.dorvezo.biaobai.notify_image_down_broadcast_success", (success ? 1 : 0));
		context.sendBroadcast(it);
	}

	/** 活动销毁之前执行的逻辑 */
	@Override
	protected void onDestroy()
	{
		// Besides unregistering the receiver, this resets the manager, which clears the shared
		// list, so the next viewer depends on a fresh init call.
		super.onDestroy();
		// 反注册广播
		DeviceHelper.unregisterActionReceiver(downloadReceiver);
		// 重置图片管理
		ChatImageManager.getInstance().reset();
	}

	/**
	 * 创建活动 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		// 显示图片的分页控件
		pager = (HackyViewPager) findViewById(R.id.view_pager_big_show);
		// The adapter reports through this activity's messageHandler, so its messages 21 and 22
		// arrive in onMessage.
		adapter = new ImagePagerAdapter(this, messageHandler, pager);
		if (adapter != null)
		{
			pager.setAdapter(adapter);
		}
		// The jump to the start index comes after setAdapter, because the pager needs the
		// adapter's page count before it can move.
		pager.setCurrentItem(ChatImageManager.getInstance().getCurrentIndex());
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));
		// 保存按钮
		saveButton = findViewById(R.id.safe_image_view);
		// The button stays hidden until refreshSaveButton, triggered by message 21 or a page
		// change, finds the current image on disk.
		saveButton.setVisibility(View.GONE);
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		// 注册图片下载的广播
		DeviceHelper.registerActionReceiver(downloadReceiver, "com.dorvezo.biaobai.notify_image_down_broadcast");
	}

	/** 刷新保存按钮 */
	void refreshSaveButton()
	{
		if (saveButton == null)
		{// 按钮为空
			return;
		}
		// Hiding the button first means every early return leaves it hidden; it is shown and
		// enabled only when the current entry's full image exists.
		saveButton.setVisibility(View.GONE);
		int index = pager.getCurrentItem();
		ChatEntity entity = ChatImageManager.getInstance().getEntity(index);
		if (entity == null || entity.chat_image == null || !FileUtils.exists(entity.chat_image.local_path_image))
		{// 不显示保存按钮
			return;
		}
		// 显示保存按钮
		saveButton.setEnabled(true);
		saveButton.setVisibility(View.VISIBLE);
	}
}
