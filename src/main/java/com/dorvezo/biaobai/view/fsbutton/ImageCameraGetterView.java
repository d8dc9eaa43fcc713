/*
 * Camera-based image source: it adds a shooting option button to the base view's options. When the
 * base view's startRequest calls launchSource, it starts the system camera aimed at the request's
 * file path. Request code 2 ties the result back to the camera branch of
 * ImageGetterBaseView.handleActivityResult, which compresses that file in place.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorvezo.util.ToastUtils;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.fsbutton.request.ImageRequest;

import java.io.File;

public class ImageCameraGetterView extends ImageGetterBaseView {
    public ImageCameraGetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageCameraGetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCameraGetterView(Context context) {
        super(context);
    }

    @Override
    protected final void addOptions() {
        super.addOptions();
        addOptionButton(R.string.infomation_93, R.drawable.icon_shot_blue_96, new CameraClickListener(this));
    }

    @Override
    protected final void launchSource() {
        ImageRequest request = this.imageRequest;
        // Nothing is launched when the request has no activity.
        if (request.activity != null) {
            try {
                ImageRequest.prepareOutputFile(request.state.path);
                // Missing parent directories are created so the camera app has a place to write
                // the file.
                if (!TextUtils.isEmpty(request.state.path)) {
                    File parentFile = new File(request.state.path).getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }
                // The camera writes the photo straight to the request's path
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", Uri.fromFile(new File(request.state.path)));
                // Must stay 2 to match the camera case in handleActivityResult.
                request.activity.startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.toString();
                // Any failure on the way, including having no camera app to handle the intent,
                // ends in this toast instead of a launched activity.
                ToastUtils.showToast(R.string.error_14);
            }
        }
    }
}
