/*
 * Opens the full-size image viewer for a post's single picture. It builds a one-item DownloadTask
 * list from a fixed bucket base and the post's image_key, and stores that list in the ImageList
 * singleton. Only then does it launch the viewer, so the singleton already holds this task when
 * the screen opens.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.DownloadTask;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageDownloadQueue;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageList;
import com.dorvezo.push.PushRegistry;

import java.util.ArrayList;
import java.util.List;

final class PostImageClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostImageClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null && holder.entity.post != null
				&& holder.entity.post.image != null) {
			List<DownloadTask> items = new ArrayList<DownloadTask>();
			DownloadTask task = new DownloadTask();
			task.bucket = "http://circle.example/";
			task.objectKey = holder.entity.post.image.image_key;
			// The local path is derived from the bucket and key assigned just above, so both must
			// be set before this call.
			task.localPath = ImageDownloadQueue.getLocalPath(task.bucket,
					task.objectKey);
			items.add(task);
			ImageList.getInstance().setItems(items);
			ActivityLauncher.openOssHttpBigImage();
		}
		// The stat key is sent with the spelling "trumbnail", and it is sent even when no image
		// was bound.
		PushRegistry.register(holder.statPrefix + "trumbnail");
	}
}
