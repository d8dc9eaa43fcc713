/*
 * Sizes and loads the picture bubble of a chat message. The constructor looks up the image
 * container and image view inside the owning chat view and builds the shared display options once.
 * bindImage hides the container for messages whose chat_type is not 2. Otherwise it shows the
 * container, works out a display size the first time, stores that size on the message's image
 * record, and hands the thumbnail path to ImageLoader.
 */
package com.dorvezo.biaobai.view.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.app.cache.ThumbCache;
import com.c.util.DensityUtils;
import com.common.util.FileUtils;
import com.image.options.DisplayOptions;
import com.image.loader.ImageLoader;

public final class ChatInfoImageHolder {
	private ChatInfoBaseView		chatInfoView = null;
	private View					container = null;
	private ImageView				imageView = null;
	
	protected ChatEntity			chatEntity = null;
	protected FriendEntity			friendEntity = null;
	/**
	 * Static, so every holder shares the options built by the first constructor call; no_picture
	 * is passed for two of the image slots.
	 */
	protected static	DisplayOptions defaultOptions 	= null;

	
	public ChatInfoImageHolder(ChatInfoBaseView view) {
		chatInfoView = view;
		container = chatInfoView.findViewById(R.id.chat_image_container);
		imageView = (ImageView) chatInfoView.findViewById(R.id.chat_image);

		if (defaultOptions == null) {
			defaultOptions = ImageLoader.createOptions(0, R.drawable.no_picture,
					R.drawable.no_picture);
		}
	}

	/**
	 * Returns true only for a type-2 message with a found container and non-null friend and chat;
	 * other types get a hidden container and false, and null input leaves the view untouched.
	 */
	public final boolean bindImage(FriendEntity friendEntity, ChatEntity chatEntity) {
		boolean result = false;
		if (container != null && friendEntity != null && chatEntity != null) {
			if (chatEntity.chat_type != 2) {
				container.setVisibility(View.GONE);
			} else {
				this.friendEntity = friendEntity;
				this.chatEntity = chatEntity;

				container.setVisibility(View.VISIBLE);
				
				if (this.chatEntity != null && this.chatEntity.chat_image != null) {
					// Scale the thumbnail size into 192..384, then show it at a third of that times the screen density
					if (this.chatEntity.chat_image.show_height <= 0 || this.chatEntity.chat_image.show_width <= 0) {
						long srcWidth = this.chatEntity.chat_image.size_thumb_image_width;
						long srcHeight = this.chatEntity.chat_image.size_thumb_image_height;
						
						float min_ratio_x = 1.0f;
						float min_ratio_y = 1.0f;
						if (srcHeight < 192) {
							min_ratio_y = (float)192/(float)srcHeight;
						}
						if (srcWidth < 192) {
							min_ratio_x = (float)192/(float)srcWidth;
						}
						
						float min_ratio = 1.0f;
						// Both sides scale by the same factor, keeping the aspect: a thumb 100
						// wide by 600 high grows by 1.92 to 192 by 1152, then shrinks by 384/1152
						// to 64 by 384, so one side can end up under 192.
						if (min_ratio_y > 1.0f || min_ratio_x > 1.0f) {
							min_ratio = min_ratio_y > min_ratio_x ? min_ratio_y : min_ratio_x;
							srcHeight = (long) ((float)srcHeight * min_ratio);
							srcWidth = (long) ((float)srcWidth * min_ratio);
						}
						
						float max_ratio_x = 1.0f;
						float max_ratio_y = 1.0f;
						if (srcHeight > 384) {
							max_ratio_y = (float)384/(float)srcHeight;
						}
						if (srcWidth > 384) {
							max_ratio_x = (float)384/(float)srcWidth;
						}
						
						float max_ratio = 1.0f;
						if (max_ratio_x < 1.0f || max_ratio_y < 1.0f) {
							max_ratio = max_ratio_y < max_ratio_x ? max_ratio_y : max_ratio_x;
							srcHeight = (long) ((float)srcHeight * max_ratio);
							srcWidth = (long) ((float)srcWidth * max_ratio);
						}
						
						// Final clamp: a zero or negative side becomes 192, and a side over 384 becomes
						// 384.
						if (srcHeight <= 0) {
							srcHeight = 192;
						}
						if (srcWidth <= 0) {
							srcWidth = 192;
						}
						if (srcHeight > 384) {
							srcHeight = 384;
						}
						if (srcWidth > 384) {
							srcWidth = 384;
						}
						
						// The shown size is a third of the scaled size times density: a 192 side
						// gives 192 pixels at density 3.0 and 96 at density 1.5.
						float density = DensityUtils.getDensity(BiaoBaiApplication.getContext());
						this.chatEntity.chat_image.show_height = (int) ((float)srcHeight/3.0f*density);
						this.chatEntity.chat_image.show_width = (int) ((float)srcWidth/3.0f*density);
					}

					// If the view's layout params are not FrameLayout params or are missing, the
					// exception is swallowed and the view keeps its current size, but the image is
					// still loaded below.
					try {
						FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
						imgParams.width = this.chatEntity.chat_image.show_width;
						imgParams.height = this.chatEntity.chat_image.show_height;
						imgParams.bottomMargin = 0;
						imgParams.topMargin = 0;
						imgParams.rightMargin = 0;
						imgParams.leftMargin = 0;
						imageView.setLayoutParams(imgParams);
					} catch(Exception e) {
						
					}

					// When the full image and the thumbnail share one local path, a file named by
					// key_image in the thumbnail cache directory, if present, replaces the
					// thumbnail path on the message itself.
					if (chatEntity.isSameImage() && !TextUtils.isEmpty(chatEntity.chat_image.local_path_image) &&
							!TextUtils.isEmpty(chatEntity.chat_image.local_path_thumb_image) &&
							chatEntity.chat_image.local_path_image.equals(chatEntity.chat_image.local_path_thumb_image)) {
						String localPath = ThumbCache.getInstance().getCacheDirectory() + "/" + chatEntity.chat_image.key_image;
						if (FileUtils.exists(localPath)) {
							chatEntity.chat_image.local_path_thumb_image = localPath;
						}
					}
					ImageLoader.displayImage(this.chatEntity.chat_image.local_path_thumb_image, imageView, defaultOptions);
				}
				
				result = true;
			}
		}

		return result;
	}
	
}
