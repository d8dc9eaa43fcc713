/*
 * Builds one list row that inflates a single layout holding a post view, a topic view and a link
 * view. Each bind shows the view matching the item's quan_type: 2 for a post, 1 for a topic, 3 for
 * a link. setup creates the three holders once and must run before bindData, because bindData does
 * nothing while any holder is missing. bindData fills the matching holder, and for each other
 * holder whose view exists it hides the view and clears its entity, so that holder's listeners
 * ignore taps.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.util.TimeFormatter;

public class StreamBaseHodlerView extends FrameLayout {

	public StreamBaseHodlerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.inflateLayout(context);
	}

	public StreamBaseHodlerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflateLayout(context);
	}

	public StreamBaseHodlerView(Context context) {
		super(context);
		this.inflateLayout(context);
	}
	
	/**
	 * Every constructor inflates the layout into this frame, so the holders can find their views
	 * in setup. A null context inflates nothing.
	 */
	private void inflateLayout(Context context){
		if(context != null){
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(R.layout.activity_quan_stream_list_item, this);
		}
	}
	
	//=====================================
	
	public View contentView = null;
	public QuanPostHolder postHolder = null;
	public QuanStreamItemHolder topicHolder = null;
	public QuanLinkHolder linkHolder = null;

	//=====================================
	
	private boolean allowOpen = false;
	/**
	 * Set by setup and copied into the post holder on each bind.
	 */
	private String currentUid = null;
	
	/**
	 * Holders are built only on the first call with a non-null activity, handler and adapter.
	 * Later calls update the flag and uid but keep the existing holders.
	 */
	public final void setup(Activity activity, Handler handler, StreamAdapter adapter, boolean isCanOpen, String uid){
		if(activity != null && handler != null && adapter != null){
			allowOpen = isCanOpen;
			currentUid = uid;
			if(postHolder == null){
				postHolder = new QuanPostHolder(activity, handler, this);
			}
			
			if(topicHolder == null){
				topicHolder = new QuanStreamItemHolder(handler, this);
			}
			
			if(linkHolder == null){
				linkHolder = new QuanLinkHolder(activity, handler, this);
			}
		}
	}
	
	public final void bindData(int position, QuanStreamTypeEntity item, String statPrefix){
		// A null item, or a row that setup has not completed, binds nothing and keeps the previous
		// content.
		if(item != null && postHolder != null && topicHolder != null && linkHolder != null){	
			QuanPostHolder holder = postHolder;
			if (holder.rootView != null && item != null) {
				// A post is shown only for quan_type 2 with a non-null post.
				if (item.quan_type == 2 && item.post != null) {
					if(!TextUtils.isEmpty(statPrefix)){
						holder.statPrefix = statPrefix;
					}
					
					holder.position = position;
					holder.currentUid = currentUid;
					holder.allowOpen = allowOpen;
					holder.detailMode = true;
					
					holder.entity = item;
					holder.rootView.setVisibility(View.VISIBLE);
					// 头部行为
					QuanStreamPostEntity post = holder.entity.post;
					// post_type 4 shows only the praise line with the praise count and hides the
					// avatar header and comment info.
					if (post.post_type == 4) {
						holder.avatarLayout.setVisibility(View.GONE);
						holder.infoLayout.setVisibility(View.GONE);
						holder.praiseLayout.setVisibility(View.VISIBLE);
						String praiseShow = String.format(
								BiaoBaiApplication
										.getContext()
										.getString(R.string.format_27),
								post.post_praise_ctns);
						holder.praiseText.setText(praiseShow);
					} else {
						holder.praiseLayout.setVisibility(View.GONE);
						// The header needs both an avatar and a name. Without them, header and
						// comment info are hidden, which also hides the chat button further down.
						if (!TextUtils.isEmpty(post.post_show_avatar)
								&& !TextUtils.isEmpty(post.post_show_name)) {
							holder.avatarLayout.setVisibility(View.VISIBLE);
							holder.ownerName.setText(post.post_show_name);
							// Type 1 uses the owner badge, owner avatar and a time label. Other
							// types use the op badge and a label that depends on whether the type
							// is 2.
							if (post.post_type == 1) {
								holder.ownerBadge.setVisibility(View.VISIBLE);
								holder.opBadge.setVisibility(View.GONE);
								QuanCommon.showAvatarFromNet(post.post_show_avatar,
										holder.ownerAvatar);
								holder.timeText.setVisibility(View.VISIBLE);
								holder.opLabel.setVisibility(View.GONE);
								holder.timeText.setText(TimeFormatter
										.formatTimeAgo(post.post_time)
										+ BiaoBaiApplication.getContext()
												.getString(R.string.infomation_269));
								// tagIcon is hidden when the current uid matches the creator uid,
								// ignoring case, and shown otherwise, including when the creator
								// uid is empty.
								if (!TextUtils.isEmpty(post.post_create_uid)
										&& holder.currentUid
												.equalsIgnoreCase(post.post_create_uid)) {
									holder.tagIcon.setVisibility(View.GONE);
								} else {
									holder.tagIcon.setVisibility(View.VISIBLE);
								}
							} else {
								holder.opBadge.setVisibility(View.VISIBLE);
								holder.ownerBadge.setVisibility(View.GONE);
								QuanCommon.showAvatarFromNet(post.post_show_avatar,
										holder.opAvatar);
								holder.timeText.setVisibility(View.GONE);
								holder.opLabel.setVisibility(View.VISIBLE);
								if (post.post_type == 2) {
									holder.opLabel.setText(R.string.infomation_252);
								} else {
									holder.opLabel.setText(R.string.infomation_253);
								}
								// Same rule, applied to post_op_uid.
								if (!TextUtils.isEmpty(post.post_op_uid)
										&& holder.currentUid
												.equalsIgnoreCase(post.post_op_uid)) {
									holder.tagIcon.setVisibility(View.GONE);
								} else {
									holder.tagIcon.setVisibility(View.VISIBLE);
								}
							}
							if (TextUtils.isEmpty(post.post_comment)) {
								holder.infoLayout.setVisibility(View.GONE);
							} else {
								holder.infoLayout.setVisibility(View.VISIBLE);
								String commentShow = null;
								if (post != null && !TextUtils.isEmpty(post.post_comment)) {
									// In detail mode the full comment is shown. Otherwise a
									// comment over 70 characters keeps its first 69 and gets
									// "...".
									if (holder.detailMode) {
										commentShow = post.post_comment;
									} else if (post.post_comment.length() <= 70) {
										commentShow = post.post_comment;
									} else {
										commentShow = post.post_comment.subSequence(0, 69) + "...";
									}
								}
								holder.commentText.setText(commentShow);
							}
						} else {
							holder.avatarLayout.setVisibility(View.GONE);
							holder.infoLayout.setVisibility(View.GONE);
						}
					}
					// 显示配图
					QuanStreamPostEntity post2 = holder.entity.post;
					// The image view is shown only when QuanCommon.hasImage accepts the image, and
					// it is loaded through QuanCommon.getStyle168ImageFromBucket.
					if (!QuanCommon.hasImage(post2.image)) {
						holder.postImage.setVisibility(View.GONE);
					} else {
						holder.postImage.setVisibility(View.VISIBLE);
						QuanCommon.getStyle168ImageFromBucket(holder.entity.post.image,
								holder.postImage);
					}
					// 显示正文和话题
					String postInfo;
					// Outside detail mode the limit is 70, or 50 with an image, minus the topic
					// title length plus 3. For example, an image and a 7-character title give 50 -
					// 10 = 40, so text over 40 characters keeps 39 and gets "...".
					if (holder.detailMode) {
						postInfo = post2.post_info;
					} else if (post2 != null && !TextUtils.isEmpty(post2.post_info)) {
						// 设置文本
						int lenShow = 70;
						if (QuanCommon.hasImage(post2.image)) {// 存在图片，内容短一些
							lenShow = 50;
						}
						if (QuanCommon.hasTopicTitle(post2)) {// 存在话题，内容短一些
							lenShow -= (post2.topic_title.length() + 3);
						}
						if (post2.post_info.length() <= lenShow) {
							postInfo = post2.post_info;
						} else {
							postInfo = post2.post_info.subSequence(0, lenShow - 1) + "...";
						}
					} else {
						postInfo = null;
					}
					// A new PostTextClickListener is made on each bind and handed to the content
					// view along with the topic and text.
					holder.contentText.setTopicText(post2.topic_id, post2.topic_title,
							postInfo, holder.allowOpen, new PostTextClickListener(holder));
					// 点赞、评论等信息
					QuanStreamPostEntity stats = holder.entity.post;
					holder.updateStats(stats);
					// Icon R.drawable.icon_liked means already liked (is_me_praise 1).
					// PostPraiseClickListener sets the same resource, so the two must stay in
					// step.
					holder.likeIcon.setImageResource(stats.is_me_praise == 1 ? R.drawable.icon_liked
							: R.drawable.icon_like);
					// The chat button appears only when the header is visible and post_show_sid is
					// non-empty, which is the same sid that openProfile requires.
					if (holder.avatarLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(stats.post_show_sid)) {
						holder.chatButton.setVisibility(View.VISIBLE);
					} else {
						holder.chatButton.setVisibility(View.GONE);
					}
				} else {
					// Other item types hide the post view and clear entity, so the post listeners
					// stop acting on the previous post.
					holder.rootView.setVisibility(View.GONE);
					holder.entity = null;
				}
			} else {
				holder.entity = null;
			}
			
			QuanStreamItemHolder topic = topicHolder;
			if (topic.itemView != null && item != null) {
				// A topic needs quan_type 1, a topic and an image accepted by hasImage. The cover
				// size is set from the image's width and height before loading, and the row is
				// sized from the same numbers.
				if (item.quan_type == 1 && item.topic != null
						&& QuanCommon.hasImage(item.topic.image)) {
					if(!TextUtils.isEmpty(statPrefix)){
						topic.statPrefix = statPrefix;
					}
					topic.entity = item;
					topic.itemView.setVisibility(View.VISIBLE);
					topic.coverImage.setSize(topic.entity.topic.image.image_width,
							topic.entity.topic.image.image_height);
					QuanCommon.getSelfImageFromBucket(topic.entity.topic.image, topic.coverImage);
					topic.titleText.setText(topic.entity.topic.topic_title);
					topic.countText.setText(topic.entity.topic.topic_info);
					QuanCommon.setViewSizeWithImageToLinearLayout(topic.itemView,
							topic.entity.topic.image.image_width,
							topic.entity.topic.image.image_height, 0);
				} else {
					topic.itemView.setVisibility(View.GONE);
					topic.entity = null;
				}
			} else {
				topic.entity = null;
			}
			
			QuanLinkHolder link = linkHolder;
			if (link.linkView != null && item != null) {
				// A link card follows the topic rule with quan_type 3 and item.link. Its image
				// size is set before loading and reused to size the card.
				if (item.quan_type == 3 && item.link != null
						&& QuanCommon.hasImage(item.link.image)) {
					link.entity = item;
					link.linkView.setVisibility(View.VISIBLE);
					link.linkImage.setSize(link.entity.link.image.image_width,
							link.entity.link.image.image_height);
					QuanCommon.getSelfImageFromBucket(link.entity.link.image, link.linkImage);
					QuanCommon.setViewSizeWithImageToLinearLayout(link.linkView,
							link.entity.link.image.image_width,
							link.entity.link.image.image_height, 0);
				} else {
					link.linkView.setVisibility(View.GONE);
					link.entity = null;
				}
			} else {
				link.entity = null;
			}
		}
	}
	
}
