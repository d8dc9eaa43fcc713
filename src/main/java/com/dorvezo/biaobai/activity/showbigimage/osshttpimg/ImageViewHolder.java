/*
 * Binds one pager page's views to its DownloadTask and owns the bitmap decoded for that page. The
 * constructor finds the photo view, loading container, placeholder image and loading indicator,
 * hides the indicator, and registers the adapter as the photo view's one-click callback. loadImage
 * hides the loading UI, recycles any earlier bitmap and shows the newly decoded file. The adapter
 * calls recycleBitmap when the page is destroyed.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.loading.Big2LoadingView;
import com.dorvezo.biaobai.view.photoview.PhotoView;
import com.c.util.BitmapUtils;

public final class ImageViewHolder {
    final ImagePagerAdapter adapter;

    public ImageViewHolder(ImagePagerAdapter adapter, View itemView) {
        this.adapter = adapter;

        this.itemView = null;
        this.photoView = null;
        this.loadingContainer = null;
        this.imageView = null;
        this.loadingView = null;
        this.bitmap = null;
        this.task = null;

        // 视图和图片
        this.itemView = itemView;
        // The inflated layout must contain the photo view and loading view ids, because both are
        // used right after lookup.
        photoView = (PhotoView) this.itemView.findViewById(R.id.oss_http_image_big_photo_view);
        photoView.setOneClickCallback(adapter);
        loadingContainer = this.itemView.findViewById(R.id.oss_http_image_big_photo_loading_container);
        imageView = (ImageView) this.itemView.findViewById(R.id.oss_http_image_big_photo_loading_image);
        loadingView = (Big2LoadingView) this.itemView.findViewById(R.id.oss_http_image_big_photo_loading);
        loadingView.hide();
    }

    public View itemView;
    public PhotoView photoView;

    // 加载时显示的图片
    public View loadingContainer;
    public ImageView imageView;
    public Big2LoadingView loadingView;

    public Bitmap bitmap;
    DownloadTask task;

    /**
     * 回收图片
     */
    public final void recycleBitmap() {
        // Does nothing on a second call, because bitmap is nulled after recycling.
        if (this.bitmap != null) {
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }
    }

    /**
     * 加载图片。撤销普通的loading动画，然后显示本地path的图片
     *
     * @param path 本地路径
     */
    public final void loadImage(String path) {
        // An empty path or a missing view leaves the loading UI and current image as they are.
        if (TextUtils.isEmpty(path) || null == photoView || null == this.loadingContainer || null == loadingView) {
            return;
        }

        // The loading UI is hidden before decoding, so it stays hidden even when the decode fails.
        loadingView.hide();
        this.loadingContainer.setVisibility(View.GONE);

        // 回收前一张图片
        recycleBitmap();

        // 加载新图片
        this.bitmap = BitmapUtils.decodeBitmap(path);
        // If decoding yields no usable bitmap, the photo view is cleared rather than left pointing
        // at the bitmap just recycled.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            photoView.setImageBitmap(this.bitmap);
        } else {
            recycleBitmap();
            photoView.setImageDrawable(null);
        }
    }

}
