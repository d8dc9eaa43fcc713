/*
 * Header view for the comment page that shows the post being commented on: author block with time
 * and report icon, the post image, the topic text and a line of counters. The constructors inflate
 * the layout and attach click and long-click listeners that hold this view. The package-visible
 * post, activity and contentText fields, along with the static helpers copyContent and
 * showBigImage, work from what the last bind stored, so they act only after bind has run with a
 * post. bindCounts can be called alone later to refresh just the counters.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.DownloadTask;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageDownloadQueue;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageList;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.view.quan.QuanTextViewEx;
import com.dorvezo.util.TimeFormatter;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页面的头部视图
 */
@SuppressLint("CutPasteId")
public class CommentListHeaderView extends FrameLayout {

	/**
	 * Post currently shown; null before the first bind or after bind receives null. Whether it is
	 * null decides if the next bind does a full fill or only updates author and counters.
	 */
	QuanStreamPostEntity post = null;
	private View avatarLayout = null;
	private ImageView avatarImage = null;
	private ImageView reportView = null;
	private TextView nameText = null;
	private TextView timeText = null;
	QuanTextViewEx contentText = null;
	private ImageView picImage = null;
	private TextView countText = null;
	/**
	 * Activity from the last non-null bind; HeaderAvatarClickListener passes it on when opening
	 * the author profile.
	 */
	Activity activity = null;
	/**
	 * Current user's uid from the last bind; bindAuthor compares it with the post creator to
	 * decide on the report icon.
	 */
	private String currentUid = null;

	//Copy the post content and show a toast
	static void copyContent(CommentListHeaderView view) {
		QuanTextViewEx textView = view.contentText;
		// Any exception while reading the text as a String or copying it is swallowed, and the
		// method then does nothing.
		try {
			if(textView != null) {
				String text = (String) view.contentText.getText();
				// The toast appears only for non-empty text and only when copyToClipboard reports
				// success.
				if(!TextUtils.isEmpty(text) && DeviceHelper.copyToClipboard(text)) {
					ToastUtils.showToast(R.string.infomation_180);
				}
			}
		} catch (Exception e) {
		}
	}

	//Open the post image in the big image viewer
	static void showBigImage(CommentListHeaderView view) {
		// Nothing opens when no post is bound or the bound post has no image.
		if(view.post != null && view.post.image != null) {
			List<DownloadTask> list = new ArrayList<>();
			DownloadTask info = new DownloadTask();
			info.bucket = "http://circle.images.example/";
			info.objectKey = view.post.image.image_key;
			// Computed by ImageDownloadQueue from the bucket and object key just set, so those two
			// must be assigned before this line.
			info.localPath = ImageDownloadQueue.getLocalPath(info.bucket, info.objectKey);
			list.add(info);
			// The list goes into the ImageList singleton before the viewer opens, since the
			// launch call takes no image arguments.
			ImageList.getInstance().setItems(list);
			ActivityLauncher.openOssHttpBigImage();
		}
	}

	public CommentListHeaderView(Context context) {
		super(context);
		initViews(context);
	}

	public CommentListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CommentListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		// With a null context nothing is inflated and every view field stays null.
		if(context == null) {
			return ;
		}
		//Inflate header layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.quanpost_comment_holder_big, this);

		//Get views
		avatarLayout = (View) this.findViewById(R.id.quan_stream_short_avatar_layout);
		// The avatar block, content text and picture each get a listener holding this view; these
		// are the only click hooks the header installs.
		avatarLayout.setOnClickListener(new HeaderAvatarClickListener(this));        
		avatarImage = (ImageView) this.findViewById(R.id.quan_stream_short_avatar);
		reportView = (ImageView) this.findViewById(R.id.quan_stream_short_report);
		nameText = (TextView) this.findViewById(R.id.quan_stream_short_name);
		timeText = (TextView) this.findViewById(R.id.quan_stream_short_time);
		contentText = (QuanTextViewEx) this.findViewById(R.id.quan_stream_short_content);
		contentText.setOnLongClickListener(new HeaderLongClickListener(this));
		picImage = (ImageView) this.findViewById(R.id.quan_stream_short_pic_show);
		picImage.setOnClickListener(new HeaderClickListener(this));
		countText = (TextView) this.findViewById(R.id.quan_stream_short_comment_count);

	}

	public final void bind(Activity activity, QuanStreamPostEntity entity, String uid) {

		// A null entity clears post but leaves the visibility and the already displayed views as
		// they were.
		if(entity == null) {
			post = null;
			return;
		} else {

			//Show the view
			this.setVisibility(View.VISIBLE);

			//Set the activity
			this.activity = activity;

			//Set current uid
			currentUid = uid; 

			// A repeat bind with a post already set replaces the entity and refreshes only author
			// and counters; the image and content text from the first bind stay on screen.
			if(post != null) {

				//Replace the content
				post = entity;

				//Set avatar and username
				bindAuthor(post);

				//Set the counter
				bindCounts(post);

			} else {

				//Now content is null, and we are ready to create the new content.
				post = entity;

				//Set avatar and username
				bindAuthor(post);

				//Set image
				QuanStreamPostEntity content = post;
				// hasImage decides the picture's visibility; only when it is true is the
				// 1080-style image loaded from the bucket into picImage.
				if(!QuanCommon.hasImage(content.image)) {
					picImage.setVisibility(View.GONE);
				} else {
					picImage.setVisibility(View.VISIBLE);
					QuanCommon.getStyle1080ImageFromBucket(content.image, picImage);
				}

				//Set text
				contentText.setTopicText(content.topic_id, content.topic_title, content.post_info, true, null);

				//Set the counter
				bindCounts(post);

			}
		}

	}

	/**
	 * Shows the author block only for post_type 1 posts that have both a display avatar and a
	 * display name; every other case hides the block and leaves name, time and report views
	 * untouched.
	 */
	private void bindAuthor(QuanStreamPostEntity entity) {

		if(entity.post_type != 1) {
			avatarLayout.setVisibility(View.GONE);
		} else {
			if(TextUtils.isEmpty(entity.post_show_avatar) || TextUtils.isEmpty(entity.post_show_name)) {

				avatarLayout.setVisibility(View.GONE);

			} else {

				//Avatar
				avatarLayout.setVisibility(View.VISIBLE);
				// Below, the time text is the relative time from TimeFormatter followed by the
				// localized suffix string.
				nameText.setText(entity.post_show_name);
				QuanCommon.showAvatarFromNet(entity.post_show_avatar, avatarImage);

				//Set time ago
				timeText.setText(TimeFormatter.formatTimeAgo(entity.post_time) + BiaoBaiApplication.getContext().getString(R.string.quan_time_ago_suffix));   

				//Set report 
				if(!TextUtils.isEmpty(entity.post_create_uid) && currentUid.equalsIgnoreCase(entity.post_create_uid)) {
					// Hidden only when the post has a creator uid equal to the current uid,
					// ignoring case; a post with no creator uid always shows the report icon.
					reportView.setVisibility(View.GONE);
				} else {
					reportView.setVisibility(View.VISIBLE);     				
				}
			}
		}

	}

	/**
	 * Builds one line from up to three counters, skipping any that is zero or negative. The view
	 * and comment parts are each followed by two spaces, but praise is not; for example, reads 0,
	 * comments 5, praises 2 gives the comment text, two spaces, then the praise text. With all
	 * three zero the text is set to empty, which clears any earlier counters.
	 */
	public final void bindCounts(QuanStreamPostEntity entity) {

		//Set the counter
		StringBuffer buffer = new StringBuffer();

		if(entity.post_read_ctns > 0) {
			buffer.append(String.format(BiaoBaiApplication.getContext().getString(R.string.quan_stream_short_text_view_count2), entity.post_read_ctns));
			buffer.append("  ");  	
		}

		if(entity.post_comment_ctns > 0) {
			buffer.append(String.format(BiaoBaiApplication.getContext().getString(R.string.quan_stream_short_text_comment_count), entity.post_comment_ctns));  
			buffer.append("  ");  
		}

		if(entity.post_praise_ctns > 0) {
			buffer.append(String.format(BiaoBaiApplication.getContext().getString(R.string.quan_stream_short_text_praise_count), entity.post_praise_ctns));  
		}

		if(buffer.length() > 0) {
			countText.setText(buffer.toString());
		} else {
			countText.setText("");
		}
	}

}
