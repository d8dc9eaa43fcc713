/*
 * A strip that previews a quoted post in the chat input area. Each constructor inflates
 * input_post_view into the frame. onFinishInflate finds the close button, image and text views,
 * and makes the close button hide the strip. bindPost fills them from a post entity, which
 * getPostEntity later returns.
 */
package com.dorvezo.biaobai.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.view.quan.QuanTextViewEx;

public class PostChatInputShowView extends FrameLayout {
	private ImageView imageView = null;
	private QuanTextViewEx topicTextView = null;
	private View closeView = null;
	
	private QuanStreamPostEntity postEntity = null;

	public PostChatInputShowView(Context context) {
		super(context);
		initView(context);
	}

	public PostChatInputShowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PostChatInputShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		if (null != context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.input_post_view, this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			closeView = findViewById(R.id.iv_close_post);
			PostChatInputCloseListener closeListener = new PostChatInputCloseListener(this);
			closeView.setOnClickListener(closeListener);
			
			imageView = (ImageView) findViewById(R.id.iv_input_post_image);
			
			topicTextView = (QuanTextViewEx) findViewById(R.id.tv_input_post_text);
		}
	}

	/**
	 * Does nothing and returns false until onFinishInflate has found the close and text views; a
	 * null post hides the strip and also returns false.
	 */
	public final boolean bindPost(QuanStreamPostEntity post_entity) {
		boolean result = false;
		if (closeView != null && topicTextView != null) {
			postEntity = post_entity;
			if (postEntity == null) {
				this.setVisibility(View.GONE);
			} else {
				this.setVisibility(View.VISIBLE);
				int showLen = 150;
				if (QuanCommon.hasImage(postEntity.image)) {
					showLen = 140;
					imageView.setVisibility(View.VISIBLE);
					QuanCommon.getStyle168ImageFromBucket(postEntity.image, imageView);
				} else {
					imageView.setVisibility(View.GONE);
				}
				
				// The text budget is 150 characters, or 140 with an image, less 3 plus the topic
				// title length when there is a title: an image plus a 7-character title leaves
				// 130, so a 200-character text becomes its first 129 characters and an ellipsis.
				if (QuanCommon.hasTopicTitle(postEntity)) {
					showLen -= (3+postEntity.topic_title.length());
				}
				String showText = postEntity.post_info;
				
				if (!TextUtils.isEmpty(showText) && showText.length() > showLen) {
					// A budget of zero or less leaves the text untouched.
					if (showLen > 0) {
						showText = showText.subSequence(0, showLen - 1) + "...";
					}
				}
				
				topicTextView.setTopicText(postEntity.topic_id, 
						postEntity.topic_title, showText, false, null);
				result = true;
			}
		}
		return result;
	}

	public QuanStreamPostEntity getPostEntity() {
		return postEntity;
	}
}
