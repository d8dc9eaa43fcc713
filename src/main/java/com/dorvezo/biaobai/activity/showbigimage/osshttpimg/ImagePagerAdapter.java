/*
 * Builds one pager page per ImageList entry and ties each page's lifetime to the download queue.
 * instantiateItem inflates the item layout and, when the list is not empty, tags it with an
 * ImageViewHolder. It then either decodes the existing local file or shows a default image with a
 * loading indicator and enqueues the task; destroyItem removes that task from the queue and
 * recycles the bitmap. The root view serves as the page key, and handler codes 21 and 22 ask the
 * activity to refresh the save button or close.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.photoview.HackyViewPager;
import com.dorvezo.biaobai.view.photoview.OneClickCallback;
import com.common.util.FileUtils;

public final class ImagePagerAdapter extends PagerAdapter implements OneClickCallback {
    //////////////////////////////////////////////////////////////////
    //
    // 成员变量、构造函数
    //
    //////////////////////////////////////////////////////////////////

    private Activity activity = null;
    /**
     * Receives codes 21 and 22; when null those notifications are skipped. onMessage also reaches
     * it through holder.adapter.
     */
    Handler handler = null;
    /**
     * Kept so the activity's onMessage can walk this pager's child views to find the page for a
     * finished download.
     */
    HackyViewPager viewPager = null;

    public ImagePagerAdapter(Activity activity, Handler handler, HackyViewPager viewPager) {
        this.activity = activity;
        this.handler = handler;
        this.viewPager = viewPager;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 接口实现：destroyItem
    //
    //////////////////////////////////////////////////////////////////

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View that instantiateItem returned, and its tag, if any, is the holder set
        // there.
        View itemView = (View) object;
        if (itemView != null) {
            ImageViewHolder holder = (ImageViewHolder) itemView.getTag();
            // Removing from the queue cancels only a download still waiting; one already taken by
            // processQueue still broadcasts, then finds no page unless another live page has the
            // same objectKey.
            if (holder != null) {
                // 不需要下载了
                ImageDownloadQueue.getInstance().remove(holder.task);
                // 回收图片
                holder.recycleBitmap();
            }

            container.removeView(itemView);
        }
    }

    //////////////////////////////////////////////////////////////////
    //
    // 接口实现：getCount
    //
    //////////////////////////////////////////////////////////////////

    @Override
    public final int getCount() {
        // Reads the shared ImageList on each call, so the page count follows whatever setItems or
        // clear last left there.
        return ImageList.getInstance().getCount();
    }

    //////////////////////////////////////////////////////////////////
    //
    // 接口实现：instantiateItem
    //
    //////////////////////////////////////////////////////////////////

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        //
        // 初始化Item视图
        //
        View itemView = View.inflate(activity, R.layout.oss_http_image_big_item, null);
        if (itemView != null) {
            int count = ImageList.getInstance().getCount();
            // With an empty list no holder or tag is attached, and destroyItem and onMessage both
            // skip views that have no holder.
            if (count > 0) {
                // 数据
                ImageViewHolder holder = new ImageViewHolder(this, itemView);
                DownloadTask task = ImageList.getInstance().getItem(position);
                // Without a task or image view the holder is tagged but has no task, so onMessage
                // never matches it and destroyItem's remove returns early.
                if (null == task || null == holder.imageView) {
                    itemView.setTag(holder);
                } else {
                    holder.task = task;
                    // processQueue sets localPath on the task object it took, so a page recreated
                    // after that task finished loads the file directly.
                    if (FileUtils.exists(holder.task.localPath)) {
                        // 本地存在，直接加载图片
                        holder.loadImage(holder.task.localPath);
                    } else {
                        // 展示默认图片
                        holder.imageView.setImageResource(R.drawable.bg_default);

                        // 添加任务到下载队列
                        if (holder.task != null && !holder.task.isIncomplete()) {
                            // Loading UI is shown only for tasks the queue will accept; a task
                            // missing bucket or objectKey keeps just the default image.
                            holder.loadingContainer.setVisibility(View.VISIBLE);
                            holder.loadingView.show();
                            // A page whose objectKey is already waiting adds no second download.
                            ImageDownloadQueue.getInstance().enqueue(holder.task);
                        }
                    }

                    itemView.setTag(holder);
                }
            }
        }

        //
        // 视图放入容器
        //
        ((HackyViewPager) container).addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (handler != null) {
            // Code 21 makes the activity recompute the save button, since the new page may be the
            // current one with its file already present.
            handler.sendEmptyMessage(21);
        }

        return itemView;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 接口实现：isViewFromObject
    //
    //////////////////////////////////////////////////////////////////

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, the same object instantiateItem returns.
        return view == object;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 接口实现：requestFinish
    //
    //////////////////////////////////////////////////////////////////

    @Override
    public final void requestFinish() {
        // ImageViewHolder registers this adapter as each PhotoView's one-click callback; code 22
        // makes the activity call finish.
        if (null != handler) {
            handler.sendEmptyMessage(22);
        }
    }

}
