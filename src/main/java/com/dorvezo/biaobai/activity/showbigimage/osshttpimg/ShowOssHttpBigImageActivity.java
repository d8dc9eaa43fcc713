/*
 * Full-screen pager over the images in ImageList, with a save button for the current page.
 * onCreate wires the adapter, page listener and save listener, opens the pager at ImageList's
 * current index and registers DownloadReceiver for the download-finished action; onDestroy
 * unregisters it and clears ImageList. A download result arrives as code 20, which onMessage
 * matches to a live page by objectKey to replace its placeholder. Code 21 recomputes the save
 * button and code 22 closes the activity.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.LogoutCloseActivity;
import com.dorvezo.biaobai.view.photoview.HackyViewPager;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.config.AppCacheConfig;
import com.c.util.DeviceHelper;
import com.common.util.FileUtils;

@SuppressLint("HandlerLeak")
public class ShowOssHttpBigImageActivity extends LogoutCloseActivity {
    @Override
    protected final String getPageName() {
        return ShowOssHttpBigImageActivity.class.getSimpleName();
    }

    // 用来管理每一页的图片
    HackyViewPager viewPager;
    private ImagePagerAdapter adapter;
    // 保存
    View saveButton = null;

    /**
     * 处理消息：20 下载完毕，21 更新保存按钮，22 关闭页面
     *
     * @param msg 消息
     */
    @Override
    protected final void onMessage(Message msg) {
        if (null == msg) {
            return;
        }

        // obj holds the objectKey, and arg1 is 1 for success, as packed by DownloadReceiver from
        // sendDownloadBroadcast's extras.
        if (msg.what == 20) {
            if (adapter != null) {
                ImagePagerAdapter curAdapter = adapter;
                String objectKey = (String) msg.obj;
                boolean success = msg.arg1 == 1;
                if (!TextUtils.isEmpty(objectKey) && curAdapter.viewPager != null) {
                    String receivedText = "接受到大图：" + objectKey;

                    // 在当前已创建的页面中查找对应的图片
                    for (int i = 0; i < curAdapter.viewPager.getChildCount(); i++) {
                        // Only pages the pager currently holds as children are searched, so a
                        // result for a destroyed page finds no holder and is dropped.
                        View child = curAdapter.viewPager.getChildAt(i);
                        if (null == child) {
                            continue;
                        }

                        ImageViewHolder holder = (ImageViewHolder) child.getTag();
                        if (null == holder || null == holder.task) {
                            continue;
                        }

                        // Pages are matched by objectKey only, and the loop stops at the first
                        // matching page whatever the outcome.
                        if (!objectKey.equals(holder.task.objectKey)) {
                            String otherText = "接受到大图，但是这个不是：" + holder.task.objectKey;
                            continue;
                        }

                        if (holder.task != null && holder.loadingView != null && holder.photoView != null) {
                            holder.loadingView.hide();
                            // On failure the loading overlay and default image stay up; the toast
                            // appears only when AppCacheConfig.DEBUG is set.
                            if (!success) {
                                // 下载失败，继续显示默认图片
                                holder.loadingContainer.setVisibility(View.VISIBLE);
                                if (AppCacheConfig.DEBUG) {
                                    ToastUtils.showToast(R.string.image_load_fail);
                                }
                                break;
                            }

                            String updateText = "需要更新大图：" + holder.task.localPath;
                            // The file is decoded only if it exists; otherwise the default image
                            // stays while the indicator is already hidden.
                            if (FileUtils.exists(holder.task.localPath)) {
                                holder.loadImage(holder.task.localPath);
                            }
                            if (holder.adapter.handler != null) {
                                // Code 21 follows a successful load so the save button appears if
                                // this page is the current one.
                                holder.adapter.handler.sendEmptyMessage(21);
                            }
                        }
                        break;
                    }

                    // Runs after each code 20 message with a non-empty key, whether or not a page
                    // matched.
                    curAdapter.notifyDataSetChanged();
                }
            }
        } else if (msg.what == 21) {
            updateSaveButton();
        } else if (msg.what == 22) {
            finish();
        }
    }

    private BroadcastReceiver receiver = new DownloadReceiver(this);

    /**
     * 发送下载完毕广播
     *
     * @param objectKey OSS ObjectKey
     * @param success   true表示成功，false表示失败
     */
    public static void sendDownloadBroadcast(String objectKey, boolean success) {
        // processQueue calls this on the download worker thread; nothing is sent without a context
        // or a non-empty objectKey, and success travels as 1 or 0.
        Context context = BiaoBaiApplication.getContext();
        if (context != null && !TextUtils.isEmpty(objectKey)) {
            Intent intent = new Intent("com.dorvezo.biaobai.notify_oss_http_image_down_broadcast");
            intent.putExtra("com.dorvezo.biaobai.notify_oss_http_image_down_broadcast_key", objectKey);
            intent.putExtra("com.dorvezo.biaobai.notify_oss_http_image_down_broadcast_success", success ? 1 : 0);
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerActionReceiver call at the end of onCreate.
        DeviceHelper.unregisterActionReceiver(receiver);

        // The shared list is emptied when the activity goes away, so the next viewer must call
        // setItems again.
        ImageList.getInstance().clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oss_http_image_big_activity);

        // 全屏展示
        viewPager = (HackyViewPager) findViewById(R.id.oss_http_image_big_view_pager);

        // The adapter sends codes 21 and 22 to this messageHandler.
        adapter = new ImagePagerAdapter(this, messageHandler, viewPager);
        if (adapter != null) {
            viewPager.setAdapter(adapter);
        }
        // Opens at ImageList's current index, which setItems resets to 0.
        viewPager.setCurrentItem(ImageList.getInstance().getCurrentIndex());

        // 翻页时更新保存按钮
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // 保存
        saveButton = this.findViewById(R.id.oss_http_image_big_save);
        // Stays hidden until updateSaveButton finds the current page's file on disk.
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new SaveClickListener(this));

        // 注册广播接收器
        DeviceHelper.registerActionReceiver(receiver, "com.dorvezo.biaobai.notify_oss_http_image_down_broadcast");
    }

    /**
     * Hides the button first, then enables and shows it only if the current task's localPath
     * exists, so a pending or failed download never leaves it visible.
     */
    final void updateSaveButton() {
        if (null == saveButton) {
            return;
        }

        saveButton.setVisibility(View.GONE);

        int curIndex = viewPager.getCurrentItem();
        DownloadTask curTask = ImageList.getInstance().getItem(curIndex);
        if (null == curTask || !FileUtils.exists(curTask.localPath)) {
            return;
        }

        saveButton.setEnabled(true);
        saveButton.setVisibility(View.VISIBLE);
    }

}
