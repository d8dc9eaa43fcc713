/*
 * Holds the views of one post row together with the state its click listeners read.
 * StreamBaseHodlerView.bindData writes entity, position, statPrefix, currentUid and the flags, and
 * each listener reads them back from this holder when tapped. The constructor looks up every child
 * view once under the post layout and attaches one listener to each tappable area. The static
 * helpers take the activity and post as arguments rather than reading holder fields. updateStats
 * is called both on bind and after a local like.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.meun.longclick.FriendMenuDialog;
import com.dorvezo.biaobai.view.quan.QuanTextViewEx;
import com.dorvezo.util.ActivityHelper;
import com.upload.ShareImageHelper;

public final class QuanPostHolder {
	/**
	 * Null until a post item is bound, and reset to null when the row shows another type.
	 * Listeners check it before acting.
	 */
	QuanStreamTypeEntity entity = null;
	
	Activity activity = null;
	Handler handler = null;
	
	View rootView = null;
	View avatarLayout = null;
	View infoLayout = null;
	View praiseLayout = null;
	View ownerBadge = null;
	ImageView ownerAvatar = null;
	View opBadge = null;
	ImageView opAvatar = null;
	TextView ownerName = null;
	TextView opLabel = null;
	TextView timeText = null;
	TextView commentText = null;
	TextView praiseText = null;
	QuanTextViewEx contentText = null;
	ImageView postImage = null;
	ImageView tagIcon = null;
	
	private TextView statsText = null;
	private View likeButton = null;
	ImageView likeIcon = null;
	private View commentButton = null;
	private View shareButton = null;
	private View moreButton = null;
	View chatButton = null;
	
	/**
	 * Copied from the adapter on each bind and passed on to the content text view.
	 */
	boolean allowOpen = true;
	/**
	 * bindData always sets this to true, which shows full comment and post text.
	 */
	boolean detailMode = true;
	/**
	 * Compared with the post's creator or op uid using equalsIgnoreCase during bind, so it must be
	 * non-null whenever such a uid is present.
	 */
	String currentUid = null;
	/**
	 * Row index, -1 until bound; it is sent as arg1 of the comment message.
	 */
	int position = -1;
	/**
	 * Prefix of every stat key the listeners send. bindData replaces it only with a non-empty
	 * value, so an empty prefix keeps the last one.
	 */
	String statPrefix = "feed_";

	/**
	 * The parent must contain every id looked up here, since most of the found views are used
	 * right away or on the first bind.
	 */
	public QuanPostHolder(Activity activity, Handler handler, View parent) {
		this.activity = activity;
		this.handler = handler;
		
		this.rootView = parent.findViewById(R.id.cell_square_post_layout);
		this.rootView.setOnClickListener(new PostRootClickListener(this));
		
		this.avatarLayout = rootView.findViewById(R.id.cell_square_avatar_layout);
		this.avatarLayout.setOnClickListener(new PostAvatarClickListener(this));
		
		this.infoLayout = rootView.findViewById(R.id.cell_square_post_info_layout);
		this.praiseLayout = rootView.findViewById(R.id.cell_square_post_praise_layout);
		this.ownerBadge = rootView.findViewById(R.id.cell_square_avatar_owner_badge);
		this.ownerAvatar = (ImageView) rootView.findViewById(R.id.cell_square_avatar_owner_avatar);
		this.opBadge = rootView.findViewById(R.id.cell_square_avatar_op_badge);
		this.opAvatar = (ImageView) rootView.findViewById(R.id.cell_square_avatar_op_avatar);
		this.ownerName = (TextView) rootView.findViewById(R.id.cell_square_owner_name);
		this.opLabel = (TextView) rootView.findViewById(R.id.cell_square_owner_op_label);
		this.timeText = (TextView) rootView.findViewById(R.id.cell_square_owner_time_label);
		this.commentText = (TextView) rootView.findViewById(R.id.cell_square_post_info_text);
		this.praiseText = (TextView) rootView.findViewById(R.id.cell_square_post_praise_text);
		this.contentText = (QuanTextViewEx) rootView.findViewById(R.id.cell_square_content_text);
		this.postImage = (ImageView) rootView.findViewById(R.id.cell_square_content_image);
		this.postImage.setOnClickListener(new PostImageClickListener(this));
		
		this.statsText = (TextView) rootView.findViewById(R.id.cell_square_stat_text);
		this.chatButton = rootView.findViewById(R.id.cell_square_bottom_chat_button);
		this.chatButton.setOnClickListener(new PostChatClickListener(this));
		
		this.likeButton = rootView.findViewById(R.id.cell_square_bottom_like_button);
		this.likeButton.setOnClickListener(new PostPraiseClickListener(this));
		this.likeIcon = (ImageView) rootView.findViewById(R.id.cell_square_bottom_like_icon);
		
		this.moreButton = rootView.findViewById(R.id.cell_square_bottom_more_layout);
		this.moreButton.setOnClickListener(new PostMoreClickListener(this));
		this.tagIcon = (ImageView) rootView.findViewById(R.id.cell_square_bottom_tag_icon);
		
		this.commentButton = rootView.findViewById(R.id.cell_square_bottom_comment_button);
		this.commentButton.setOnClickListener(new PostCommentClickListener(this));
		
		this.shareButton = rootView.findViewById(R.id.cell_square_bottom_share_button);
		this.shareButton.setOnClickListener(new PostShareClickListener(this));
	}
	
	//==============================================================
	// 点击头像或聊天按钮时调用
	//==============================================================
	public static void openProfile(Activity activity, QuanStreamPostEntity post){
		// Requires a non-empty post_show_sid. The post is stored through
		// QuanCommon.setWillOpenPostEntity before the chat screen opens, with false and 1 as the
		// other arguments.
		if(post != null && !TextUtils.isEmpty(post.post_show_sid)){
			ActivityHelper.hideSoftInput(activity);
			QuanCommon.setWillOpenPostEntity(post);
			ActivityLauncher.openFriendChat(post.post_show_sid, false, 1);
		}
	}

	//==============================================================
	// 显示帖子的更多菜单
	//==============================================================
	public static void showPostMenu(Activity activity, Handler handler, QuanStreamPostEntity post){
		// Does nothing unless post, activity and handler are all set. The keyboard is hidden
		// before the dialog appears.
		if(post != null && activity != null && handler != null){
			ActivityHelper.hideSoftInput(activity);
			FriendMenuDialog dialog = new FriendMenuDialog(activity, handler);
			dialog.showError(R.string.infomation_268);
			// The first item carries code 219, the red colour and the post id. The second carries
			// code 1 with no colour or post id.
			dialog.addMenuItem(activity, R.string.infomation_240, R.color.c_ff3333, 219, false, post.post_id, 0);
			dialog.addMenuItem(activity, R.string.infomation_25, 0, 1, true, null, 0);
			dialog.show();
		}
	}
	
	//==============================================================
	// 更新阅读、评论、点赞等信息
	//==============================================================
	final void updateStats(QuanStreamPostEntity stats) {
		// Joins the read, comment and praise texts and skips any count of zero or less. For
		// example, reads 12, comments 0 and praises 3 give the read text, two spaces, then the
		// praise text. Reads 5 alone leave two trailing spaces.
		StringBuffer show = new StringBuffer();
		if (stats.post_read_ctns > 0) {
			show.append(String.format(BiaoBaiApplication.getContext().getString(R.string.format_28),stats.post_read_ctns));
			show.append("  ");
		}

		if (stats.post_comment_ctns > 0) {
			show.append(String.format(BiaoBaiApplication.getContext().getString(R.string.format_29),stats.post_comment_ctns));
			show.append("  ");
		}

		if (stats.post_praise_ctns > 0) {
			show.append(String.format(BiaoBaiApplication.getContext().getString(R.string.format_30),stats.post_praise_ctns));
		}

		// An empty result still sets "", so a recycled row drops the numbers of its previous post.
		if (show.length() > 0) {
			this.statsText.setText(show.toString());
		} else {
			this.statsText.setText("");
		}
	}

	//==============================================================
	// 分享帖子
	//==============================================================
	public static void sharePost(Activity activity, QuanStreamPostEntity entity){
		// image_url stays null for a post without an image. Otherwise it comes from
		// ShareImageHelper.imageUrlWithStyle applied to the image key.
		if(entity != null){
			String image_url = null;
			if (entity.image != null) {
				image_url = ShareImageHelper.imageUrlWithStyle(entity.image.image_key);
			}
			
			ActivityHelper.hideSoftInput(activity);
			ActivityLauncher.openWeiXinSharePost(entity.post_src_id, image_url,
					entity.post_info);
		}
	}
}
