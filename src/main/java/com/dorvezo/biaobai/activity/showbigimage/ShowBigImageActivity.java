/*
 * Full-screen pager over chat images held by BigImageManager, with a button that copies the
 * current image into the save directory and registers it with the media store. onCreate sets an
 * ImagePagerAdapter on the pager, jumps to the manager's current index and registers
 * imageDownReceiver for the image-download broadcast that notifyImageDown sends. handleMessage
 * treats code 20 as a download result, with the image key in obj and success in arg1. It updates
 * the matching page holder, and then code 21 re-checks the save button. onDestroy unregisters the
 * receiver and clears the manager.
 */
package com.dorvezo.biaobai.activity.showbigimage;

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

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.LogoutCloseActivity;
import com.dorvezo.biaobai.db.chat.ChatDataManager;
import com.dorvezo.biaobai.view.photoview.HackyViewPager;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.config.AppCacheConfig;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;
import com.files.StorageManager;

/**
 * 显示大图
 * 
 */
@SuppressLint("HandlerLeak")
public class ShowBigImageActivity extends LogoutCloseActivity {

    /**
     * Package-private so the static saveImage and the page listeners can reach it through the
     * activity.
     */
    HackyViewPager pager;

    /**
     * 适配器
     */
    private ImagePagerAdapter adapter;

    /**
     * 保存按钮
     */
    View saveButton = null;

    /**
     * 保存当前图片到相册
     */
    static void saveImage(ShowBigImageActivity activity) {
        // Without both views the click does nothing.
        if (activity.pager != null && activity.saveButton != null) {
            int position = activity.pager.getCurrentItem();
            ChatDataManager message = BigImageManager.getInstance().getItem(position);
            // Saving needs a message with an image whose source file exists; otherwise nothing
            // happens, not even a toast.
            if (message != null && message.image != null && FileUtils.exists(message.image.path)) {
                // The button is disabled here, and the ResetSaveButtonTask posted at the end runs
                // 3000 ms later.
                activity.saveButton.setEnabled(false);
                // The file name is the absolute hash of the source path, so the same source path
                // always maps to the same .jpg name.
                String savePath = StorageManager.getInstance().getSaveDir() + "/"
                        + Math.abs(message.image.path.hashCode()) + ".jpg";
                // An existing copy is reused, so saving the same image twice copies it only once.
                if (!FileUtils.exists(savePath)) {
                    FileUtils.copyFile(message.image.path, savePath);
                }
                // The toast shows the save path inside the format_14 pattern and comes before the
                // media-store step, so it still appears if that step throws.
                ToastUtils.showToastWithDuration(String.format(BiaoBaiApplication.getContext().getString(R.string.format_14), savePath), 0);
                try {
                    // If insertImage throws, the scan broadcast is skipped as well, and the
                    // exception is swallowed while the copied file stays in place.
                    MediaStore.Images.Media.insertImage(BiaoBaiApplication.getContext().getContentResolver(), savePath,
                            "xiuxiaobai", "\u7f9e\u5c0f\u767d\u4fdd\u5b58\u56fe\u7247");
                    BiaoBaiApplication.getContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));
                } catch (Exception e) {
                    // 写入相册失败时忽略
                }
                // The delay is posted whether or not the media-store step failed.
                activity.saveButton.postDelayed(new ResetSaveButtonTask(activity), 3000L);
            }
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        if (msg != null) {
            // 图片下载结果通知
            if (msg.what == 20) {
                if (adapter != null) {
                    // The local reference keeps the loop working against one adapter.
                    ImagePagerAdapter currentAdapter = adapter;
                    String imageKey = (String) msg.obj;
                    // An arg1 of 1 counts as success; any other value counts as failure.
                    boolean success = msg.arg1 == 1;
                    if (!TextUtils.isEmpty(imageKey) && currentAdapter.pager != null) {
                        String receivedLog = "\u63a5\u53d7\u5230\u5927\u56fe\uff1a" + imageKey;
                        // Only pages currently attached as children are searched; if none holds
                        // the key, no holder changes.
                        for (int i = 0; i < currentAdapter.pager.getChildCount(); i++) {
                            View child = currentAdapter.pager.getChildAt(i);
                            if (child != null) {
                                // Each child's tag is expected to be an ImagePageHolder set by the
                                // adapter.
                                ImagePageHolder holder = (ImagePageHolder) child.getTag();
                                if (holder != null && holder.message != null && holder.message.image != null) {
                                    // Pages are matched by image key, not by position.
                                    if (imageKey.equals(holder.message.image.key)) {
                                        if (holder.bigImage != null && holder.loadingView != null
                                                && holder.imageView != null) {
                                            holder.loadingView.stop();
                                            // On failure, loading stops, the fail view is shown, a
                                            // toast appears only in DEBUG builds, and the loop
                                            // ends without code 21.
                                            if (!success) {
                                                holder.failView.setVisibility(View.VISIBLE);
                                                if (AppCacheConfig.DEBUG) {
                                                    ToastUtils.showToast(R.string.infomation_167);
                                                }
                                                break;
                                            }
                                            String updateLog = "\u9700\u8981\u66f4\u65b0\u5927\u56fe\uff1a"
                                                    + holder.bigImage.localPath;
                                            // The image is shown only if the downloaded file is
                                            // really on disk.
                                            if (FileUtils.exists(holder.bigImage.localPath)) {
                                                holder.showImage(holder.bigImage.localPath);
                                            }
                                            if (holder.adapter.handler != null) {
                                                // Code 21 re-evaluates the save button now that the
                                                // file may exist.
                                                holder.adapter.handler.sendEmptyMessage(21);
                                            }
                                        }
                                        // At most one page is updated for each key.
                                        break;
                                    }
                                    String skipLog = "\u63a5\u53d7\u5230\u5927\u56fe\uff0c\u4f46\u662f\u8fd9\u4e2a\u4e0d\u662f\uff1a"
                                            + holder.message.image.key;
                                }
                            }
                        }
                        // Observers are notified after every code-20 message with a non-empty key,
                        // whether a page matched or not.
                        currentAdapter.observable.notifyChanged();
                    }
                }
            }
            // 更新保存按钮
            else if (msg.what == 21) {
                // Reached through the 21 sent above once a download succeeds.
                updateSaveButton();
            }
            // 退出图片详情界面
            else if (msg.what == 22) {
                finish();
            }
        }
    }

    /**
     * 通知图片下载结果
     */
    public static void notifyImageDown(String path, boolean needReload) {
        Context context = BiaoBaiApplication.getContext();
        // With no context or an empty path, no broadcast is sent.
        if (context != null && !TextUtils.isEmpty(path)) {
            Intent intent = new Intent("com.dorvezo.biaobai.notify_image_down_broadcast");
            intent.putExtra("com.dorvezo.biaobai.notify_image_down_broadcast_key", path);
            // needReload travels as 1 or 0 under the success extra.
            intent.putExtra("com.dorvezo.biaobai.notify_image_down_broadcast_success", needReload ? 1 : 0);
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消图片下载广播
        DeviceHelper.unregisterActionReceiver(imageDownReceiver);

        // 重置大图管理器
        BigImageManager.getInstance().clear();
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver imageDownReceiver = new ImageDownReceiver(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_show_big_image);

        // 初始化图片列表
        pager = (HackyViewPager) findViewById(R.id.view_pager_big_show);
        adapter = new ImagePagerAdapter(this, handler, pager);
        if (adapter != null) {
            pager.setAdapter(adapter);
        }

        // 显示选中的图片
        pager.setCurrentItem(BigImageManager.getInstance().getCurrentIndex());
        // Page changes are handled by PageChangeListener, which is given the activity.
        pager.setOnPageChangeListener(new PageChangeListener(this));

        // 保存按钮
        saveButton = findViewById(R.id.safe_image_view);
        // Hidden until updateSaveButton finds a saveable file.
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new SaveClickListener(this));

        //监听消息
        DeviceHelper.registerActionReceiver(imageDownReceiver, "com.dorvezo.biaobai.notify_image_down_broadcast");
    }

    /**
     * 更新保存按钮状态
     */
    final void updateSaveButton() {
        if (saveButton != null) {
            // It is hidden first, so any failed check below leaves it hidden.
            saveButton.setVisibility(View.GONE);
            int position = pager.getCurrentItem();
            ChatDataManager message = BigImageManager.getInstance().getItem(position);
            if (message != null) {
                if (message.image != null) {
                    // Visible and enabled only when the current page's image file exists.
                    if (FileUtils.exists(message.image.path)) {
                        saveButton.setEnabled(true);
                        saveButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
