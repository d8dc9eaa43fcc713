/*
 * Gallery-based image source: it adds a picture option button and, when startRequest calls
 * launchSource, opens a picker over external image content. Request code 1 routes the result to
 * the gallery branch of ImageGetterBaseView.handleActivityResult, which resolves the chosen URI to
 * a file path.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.dorvezo.util.ToastUtils;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.fsbutton.request.ImageRequest;

public class ImagePhotoGetterView extends ImageGetterBaseView {

    public ImagePhotoGetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImagePhotoGetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePhotoGetterView(Context context) {
        super(context);
    }

    @Override
    protected final void addOptions() {
        super.addOptions();
        addOptionButton(R.string.infomation_94, R.drawable.icon_pic_blue_96, new PhotoClickListener(this));
    }

    @Override
    protected final void launchSource() {
        ImageRequest request = this.imageRequest;
        // Nothing is launched when the request has no activity.
        if (request.activity != null) {
            try {
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Must stay 1 to match the gallery case in handleActivityResult.
                request.activity.startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app handles the pick intent; other exceptions are
                // swallowed without a message.
                ToastUtils.showToast(R.string.error_15);
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
