/*
 * A header shown above a topic's posts with its image, title and info text. initViews inflates the
 * header layout and finds its children. bind fills them from a content entity's topic.
 * setDividerVisible toggles the divider that QuanTopicPostListActivity shows when there are no
 * posts.
 */
package com.dorvezo.biaobai.activity.quan.topicpostlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTopicEntity;
import com.dorvezo.biaobai.view.image.AutoHeightImageView;

public class TopicListHeaderView extends FrameLayout {
	public TopicListHeaderView(final Context context) {
		super(context);
		initViews(context);
	}

	public TopicListHeaderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TopicListHeaderView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private AutoHeightImageView image = null;
	private TextView titleView = null;
	private TextView infoView = null;
	/**
	 * Null until the first accepted bind; a null value is what makes bind do a full fill.
	 */
	private QuanStreamTopicEntity topic = null;
	private View divider = null;

	private void initViews(final Context context) {
		if (null != context) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.quan_topic_header_view, this);

			image = (AutoHeightImageView) findViewById(R.id.quan_topic_header_image);
			titleView = (TextView) findViewById(R.id.quan_topic_header_title);
			infoView = (TextView) findViewById(R.id.quan_topic_header_info);
			divider = findViewById(R.id.quan_topic_header_divider);
		}
	}

	public final void bind(QuanStreamContentEntity data) {
		boolean hasValue = true;
		// Content whose topic has no image is ignored.
		if (null == data || null == data.topic || null == data.topic.image) {
			hasValue = false;
		}

		if (hasValue) {
			try {
				// After the first bind only the topic and its info text change; the image and
				// title from the first bind stay.
				if (topic != null) {
					topic = data.topic;
					updateInfo();
				} else {
					topic = data.topic;
					image.setSize(data.topic.image.image_width,
							data.topic.image.image_height);
					QuanCommon.getSelfImageFromBucket(data.topic.image, image);
					titleView.setText(data.topic.topic_title);
					updateInfo();
				}
			} catch (Exception e) {
				// A failure while filling is swallowed, which can leave the header partly filled.
				e.toString();
			}
		}
	}

	private void updateInfo() {
		if (null != infoView && null != topic) {
			// Empty info hides the text view so it takes no space.
			if (TextUtils.isEmpty(topic.topic_info)) {
				infoView.setText("");
				infoView.setVisibility(GONE);
			} else {
				infoView.setText(topic.topic_info);
				infoView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setDividerVisible(boolean isVisible) {
		if (null != divider) {
			divider.setVisibility(isVisible ? VISIBLE : GONE);
		}
	}
}
