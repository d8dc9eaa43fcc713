/*
 * Drives picking or shooting an image for a parent activity and turning it into files sized for
 * display. A subclass adds its option button and implements launchSource. startRequest marks the
 * view busy, lazily creates one reusable ImageRequest, and fills its state with a fresh random key
 * and the file paths derived from it. It then launches the source if storage has room. The host
 * passes its activity-result arguments to handleActivityResult, which post-processes the image by
 * request code and then calls ImageRequest.processResult. computeTargetSize maps source dimensions
 * to a target and crop box, and deliverIfFits calls back directly when the decoded image already
 * fits.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorvezo.util.ToastUtils;
import com.dorvezo.biaobai.R;
import com.c.util.DeviceHelper;
import com.c.util.BitmapUtils;
import com.dorvezo.biaobai.view.fsbutton.request.ImageRequest;
import com.dorvezo.biaobai.view.fsbutton.request.ImageRequestListener;
import com.dorvezo.biaobai.view.fsbutton.request.ImageRequestState;
import com.storage.StorageManager;
import com.storage.ThumbnailStorageManager;
import com.storage.dir.StorageDirectory;

import java.io.File;

public abstract  class ImageGetterBaseView extends FsButtonView{

    /**
     * Created on the first startRequest and reused afterwards, so each new request overwrites the
     * same state object's key and paths.
     */
    protected ImageRequest imageRequest = null;
    protected GetImageCallback resultCallback;

    protected Activity parentActivity = null;
    /**
     * Set by startRequest and cleared by handleActivityResult; results arriving while it is false
     * are ignored.
     */
    protected boolean busy = false;
    /**
     * Listener handed to every ImageRequest this view creates.
     */
    protected ImageRequestListener requestListener = new FriendListAdapter(this);

    /**
     * Hands the result to the callback when the decoded image is not larger than the target size;
     * the compressed image then also serves as the thumbnail.
     */
    static boolean deliverIfFits(ImageGetterBaseView view, ImageSize imageSize, BitmapFactory.Options options,
            ImageRequestState result) {
        boolean fits = true;
        if (imageSize != null && options != null && result != null && view.resultCallback != null) {
            // When a cut box is set, the decoded size is compared against it; otherwise it is
            // compared against width and height. For example, with a 384x192 cut box a decoded
            // 400x192 image does not fit, so the method returns false without calling back. When
            // any argument or the callback is null, nothing is compared and true is returned.
            if (imageSize.cutHeight > 0 && imageSize.cutWidth > 0
                    ? options.outWidth > imageSize.cutWidth || options.outHeight > imageSize.cutHeight
                    : options.outWidth > imageSize.width || options.outHeight > imageSize.height) {
                fits = false;
            }
            if (fits) {
                // The thumbnail fields point at the compressed file and its key, not at the
                // thumbPath prepared in startRequest.
                result.thumbPath = result.compressedPath;
                result.thumbKey = result.key;
                result.thumbWidth = result.width;
                result.thumbHeight = result.height;
                result.thumbFileSize = result.fileSize;
                view.resultCallback.onImageReady(result);
            }
        }
        return fits;
    }

    public ImageGetterBaseView(Context context) {
        super(context);
    }

    public ImageGetterBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGetterBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentActivity(Activity activity){
        if (activity!=null){
            this.parentActivity = activity;
        }
    }

    protected final void startRequest(){
        busy = true;
        if (imageRequest == null) {
            imageRequest = new ImageRequest(parentActivity, requestListener);
        }
        ImageRequest request = imageRequest;
        // Each request gets a fresh key. The original, compressed and cut files share it in the
        // storage directory with the suffixes "", "_cp" and "_cut", while the thumbnail uses the
        // key plus "_t" in the thumbnail directory.
        request.state.key = DeviceHelper.generateRandomId();
        request.state.thumbKey = request.state.key + "_t";
        request.state.path = StorageManager.getInstance().getDirPath() + "/" + request.state.key;
        request.state.compressedPath = StorageManager.getInstance().getDirPath() + "/" + request.state.key + "_cp";
        request.state.cutPath = StorageManager.getInstance().getDirPath() + "/" + request.state.key + "_cut";
        request.state.thumbPath = ThumbnailStorageManager.getInstance().getDirPath() + "/" + request.state.thumbKey;
        String logMessage = "image key = " + request.state.key;

        StorageDirectory storage = StorageManager.getInstance();
        storage.getDirPath();
        // The source is launched only when the reported free space exceeds this fixed threshold;
        // otherwise a toast is shown and no activity is started.
        if (storage.getFreeSpace() > 11L) {
            this.launchSource();
        }else{
            ToastUtils.showToast(R.string.error_17);
        }
    }

    /**
     * ImagePhotoGetterView starts its activity with request code 1 and ImageCameraGetterView with
     * 2, the codes handleActivityResult switches on.
     */
    protected abstract void launchSource();

    public void setGetImageCallback(GetImageCallback callback){
        this.resultCallback = callback;
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data){
        // busy is cleared afterwards for any result code, so a cancelled activity also ends the
        // request, without processResult being called.
        if (busy){
            if (imageRequest != null) {
                ImageRequest request = imageRequest;
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 1: // picked from the gallery
                            pick: {
                                if (data != null) {
                                    Uri uri = data.getData();
                                    if (uri != null) {
                                        // The picked content URI is resolved to a filesystem path
                                        // through the media DATA column.
                                        Cursor cursor = request.activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                        if (cursor != null) {
                                            cursor.moveToFirst();
                                            // Reads the data column of the first row as the picked
                                            // file's path.
                                            String imagePath = cursor.getString(0);
                                            cursor.close();
                                            if (TextUtils.isEmpty(imagePath)) {
                                                // An empty path leaves the labeled block, skipping
                                                // compression and cropping, but processResult below
                                                // still runs.
                                                break pick;
                                            }
                                            // The picked file is compressed into this request's
                                            // own path, so later steps work on that copy.
                                            BitmapUtils.compressBitmapToFile(imagePath, request.state.path, true);
                                        } else {
                                            ToastUtils.showToast(R.string.error_16);
                                        }
                                        // Cropping starts even when the cursor was null, and it
                                        // uses the original content URI rather than the compressed
                                        // copy.
                                        if (request.needCrop) {
                                            DeviceHelper.makeExecutable(request.state.path);
                                            request.startCrop(uri);
                                        }
                                    }
                                }
                            }
                            request.processResult();
                            break;
                        case 2: // taken with the camera
                            try {
                                // The photo the camera wrote is recompressed in place; any
                                // exception is swallowed so processResult still runs.
                                BitmapUtils.compressBitmapToFile(request.state.path, request.state.path, false);
                                if (request.needCrop) {
                                    request.startCrop(Uri.fromFile(new File(request.state.path)));
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                            request.processResult();
                            break;
                        // Request code 3 gets no extra handling here and goes straight to
                        // processResult.
                        case 3:
                            request.processResult();
                            break;
                        default:
                            break;
                    }
                }
            }
            busy = false;
        }
    }


    /**
     * Returns a fresh ImageSize, left untouched when width or height is not positive. With
     * onlyImageSize set, images within 384 on both sides keep their size. Otherwise the longer
     * side is scaled to 384, and smaller images scale up: 128x64 becomes 384x192. When one side is
     * more than twice the other, the short side goes to 192 and a centred crop box is recorded.
     */
    public static ImageSize computeTargetSize(int width, int height, boolean onlyImageSize) {
        ImageSize imageSize = new ImageSize();
        if (height > 0 && width > 0) {
            if (onlyImageSize && width <= 384 && height <= 384){
                imageSize.width = width;
                imageSize.height = height;
            } else {
                int targetWidth, targetHeight;
                if(width > height){
                    if((float)width/(float)height<= 2.0F){
                        // For 768x512 the factor 384/768 = 0.5 gives a height of 256 at width 384.
                        targetHeight = (int) (384.0F / width * height);
                        targetWidth = 384;
                    }else{//宽图
                    	imageSize.cutHeight = 192;
	                	imageSize.cutWidth = 384;
                    	// For 1200x384 (ratio 3.125), the width scales to 192/384*1200 = 600. The
                    	// crop box is 768x384, since 384/192*384 = 768, and it starts at x =
                    	// (1200-768)/2 = 216 inside a 384x192 cut box.
                    	targetWidth = (int) (192.0F / height * width);
                    	imageSize.cropHeight = height;
                    	imageSize.cropWidth = (int) ((float) height / imageSize.cutHeight * imageSize.cutWidth);
                    	
                    	imageSize.cropX = (width - imageSize.cropWidth) / 2;
                    	imageSize.cropY = 0;
                    	
                    	targetHeight = 192;
                    }
                }else if(height > width){//高图
                	if((float)height/(float)width<= 2.0F){
                		targetWidth = (int) (384.0F / height * width);
                        targetHeight = 384;
                	}else{//长图
                    	imageSize.cutHeight = 384;
	                	imageSize.cutWidth = 192;
	                	imageSize.cropWidth = width;
                    	// For 384x1200 the crop box is 384x768, starting at y = 216, with a target
                    	// of 192 wide and 600 high.
                    	imageSize.cropHeight = (int) ((float) width / imageSize.cutWidth * imageSize.cutHeight);
                    	
                    	imageSize.cropX = 0;
                    	imageSize.cropY = (height - imageSize.cropHeight) / 2;
                    	
                    	targetWidth = 192;
                    	targetHeight = (int) (192.0F / width * height);
                    }
                }else{//正方形图
                	// Square inputs of any size map to 384x384.
                	targetWidth = 384;
                	targetHeight = 384;
                }
                imageSize.width = targetWidth;
                imageSize.height = targetHeight;
            }
        }
        return imageSize;
    }

}
