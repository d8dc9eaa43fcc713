/*
 * Row view for one comment in the comment list. bind takes the commented post, the comment's type
 * entity and the current uid, then picks one of two layouts. A comment by someone else goes in the
 * comment block, with an optional avatar and a background tinted from the avatar file name. The
 * user's own comment goes in the reply block. The static helpers copyComment and openCommenter
 * read the post and typeEntity stored by bind, so they do nothing while typeEntity is null.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.content.Context;
import android.graphics.Color;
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
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;

public class CommentListHodlerView extends FrameLayout {

	public QuanStreamPostEntity post = null;
	/**
	 * Comment being shown; set to null whenever bind rejects its inputs, which turns copyComment
	 * and openCommenter into no-ops.
	 */
	QuanStreamTypeEntity typeEntity;
	private View selfCommentLayout = null;
	private View avatarLayout = null;
	private View replyLayout = null;
	private TextView commentText = null;
	private ImageView avatarImage = null;
	private TextView nameText = null;
	private TextView replyText = null;

	//Copy the comment text and show a toast
	static void copyComment(CommentListHodlerView view) {
		// Toast only when the comment text is non-empty and copyToClipboard returns true.
		if(view.typeEntity != null && view.typeEntity.post != null && !TextUtils.isEmpty(view.typeEntity.post.post_comment)
				&& DeviceHelper.copyToClipboard(view.typeEntity.post.post_comment)) {
			ToastUtils.showToast(R.string.infomation_180);
		}
	}

	//Open the page of the commenter with a copy of the post
	static void openCommenter(CommentListHodlerView view) {
		// Needs the commenter's sid to open the chat and the bound post to take its content from.
		if(view.typeEntity != null && view.typeEntity.post != null && !TextUtils.isEmpty(view.typeEntity.post.post_show_sid) && view.post != null) {
			// Starts from the comment's entity, then copies in the post's text, topic, ids,
			// creator and image, so the result pairs the commenter's display fields with the
			// commented post's content, marked as post_type 3.
			QuanStreamPostEntity entity = QuanCommon.clonePostEntity(view.typeEntity.post);
			entity.post_info = view.post.post_info;
			entity.topic_id = view.post.topic_id;
			entity.topic_title = view.post.topic_title;
			entity.post_src_id = view.post.post_src_id;
			entity.post_id = view.post.post_id;
			entity.post_create_uid = view.post.post_create_uid;
			entity.image = view.post.image;
			entity.post_type = 3;
			// Stored in QuanCommon before the chat screen is launched, since openFriendChat
			// receives only the commenter sid, false and 1.
			QuanCommon.setWillOpenPostEntity(entity);
			ActivityLauncher.openFriendChat(entity.post_show_sid, false, 1);
		}
	}

	public CommentListHodlerView(Context context) {
		super(context);
		initViews(context);
	}

	public CommentListHodlerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CommentListHodlerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		// With a null context nothing is inflated, every view field stays null, and bind rejects
		// all input because selfCommentLayout is null.
		if(context == null) {
			return ;
		}
		//Inflate comment layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.quanpost_comment_holder, this);

		//Get views
		selfCommentLayout = (View) this.findViewById(R.id.quan_stream_short_self_comment_layout);
		// Long press on either comment block and click on the avatar go to listeners holding this
		// view.
		selfCommentLayout.setOnLongClickListener(new HolderLongClickListener(this));
		avatarLayout = (View) this.findViewById(R.id.quan_stream_short_avatar_layout);
		avatarLayout.setOnClickListener(new HolderAvatarClickListener(this));       
		replyLayout = (View) this.findViewById(R.id.quan_stream_short_reply_layout);
		replyLayout.setOnLongClickListener(new HolderContentLongClickListener(this));
		avatarImage = (ImageView) this.findViewById(R.id.quan_stream_short_avatar_image);
		nameText = (TextView) this.findViewById(R.id.quan_stream_short_post_name_Text2);
		commentText = (TextView) this.findViewById(R.id.quan_stream_short_simple_comment);
		replyText = (TextView) this.findViewById(R.id.quan_stream_short_reply_Text);
	}

	public final void bind(QuanStreamPostEntity entity, QuanStreamTypeEntity typeEntity, String uid) {

		// Rejects input when inflation did not happen, the comment or its post is missing, the uid
		// is empty, or the post is null. In that case only typeEntity is cleared, so post keeps
		// its previous value.
		if(selfCommentLayout == null || typeEntity == null || typeEntity.post == null || TextUtils.isEmpty(uid) || entity == null) {
			this.typeEntity = null;
			return;
		} else {

			//Set views
			this.post = entity;
			this.typeEntity = typeEntity;

			//Comments written by the current user are shown as replies
			boolean otherComment = true;
			// A comment counts as the user's own only when post_op_uid is non-empty and equals uid
			// exactly, case-sensitive; everything else takes the other-comment branch.
			if(!TextUtils.isEmpty(this.typeEntity.post.post_op_uid) && uid.equals(this.typeEntity.post.post_op_uid)) {
				otherComment = false;
			}

			if(otherComment == true) {

				//Set the inner comment layout to show
				selfCommentLayout.setVisibility(View.VISIBLE);
				replyLayout.setVisibility(View.GONE);

				commentText.setText(this.typeEntity.post.post_comment);
				// Without both a display avatar and name, the avatar is hidden and the comment
				// uses the raw text color on the fixed second background color.
				if(TextUtils.isEmpty(this.typeEntity.post.post_show_avatar) || TextUtils.isEmpty(this.typeEntity.post.post_show_name)) {
					avatarLayout.setVisibility(View.GONE);
					commentText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.quan_comment_text_color_raw));
					selfCommentLayout.setBackgroundColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.quan_comment_back_color_2));
				} else {
					avatarLayout.setVisibility(View.VISIBLE);
					nameText.setText(this.typeEntity.post.post_show_name);
					QuanCommon.showAvatarFromNet(this.typeEntity.post.post_show_avatar, avatarImage);
					commentText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.quan_comment_text_color));
					// With an avatar, the background color is derived from the avatar URL of the
					// typeEntity that was just assigned above.
					selfCommentLayout.setBackgroundColor(getBkColorWithAvatar());
				}


			} else {

				// Own comment: only the reply block is visible, holding the comment text.
				selfCommentLayout.setVisibility(View.GONE);
				avatarLayout.setVisibility(View.GONE);
				replyLayout.setVisibility(View.VISIBLE);
				replyText.setText(this.typeEntity.post.post_comment);

			}
		}

	}

	/**
	 * Uses the last path segment of the avatar URL, up to its first underscore, as a hex color.
	 * For example ".../ffe0e0_12.png" gives "#ffe0e0". "#f4f4f4" is used when there is no
	 * avatar, the segment is empty, or that part is not a valid color.
	 */
	private int getBkColorWithAvatar() {
		String color = "#f4f4f4";
		if(typeEntity != null && typeEntity.post != null && !TextUtils.isEmpty(typeEntity.post.post_show_avatar)) {
			// String.split drops trailing empty segments, so a URL ending in "/" uses the segment
			// before it; a URL made only of slashes gives an empty array and keeps the default.
			String[] avatarSplitUrl = typeEntity.post.post_show_avatar.split("/");
			if( avatarSplitUrl != null && avatarSplitUrl.length > 0) {
				String avatarImage = avatarSplitUrl[avatarSplitUrl.length - 1];
				if(!TextUtils.isEmpty(avatarImage)) {
					// A segment without an underscore is used whole: "ffe0e0.png" becomes
					// "#ffe0e0.png", which fails to parse and falls back; a leading underscore
					// gives just "#" with the same result.
					String[] avatarImageSplit = avatarImage.split("_");

					if(avatarImageSplit != null && avatarImageSplit.length > 0) {
						String cname = avatarImageSplit[0];
						color = "#" + cname;
					}
				}
			}
		}
		// parseColor throws IllegalArgumentException for text it cannot read as a color, so the
		// default is parsed instead.
		try {
			return Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			return Color.parseColor("#f4f4f4");
		}
	}
}
