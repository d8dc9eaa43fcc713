/*
 * A list row that shows one topic's image, title and optional info text, and opens that topic when
 * tapped. The constructors inflate the row layout and attach a TopicClickListener. bind fills the
 * row and keeps the entity in item. onSizeChanged sets the row height from the image's aspect once
 * the width is known. bind calls onSizeChanged itself because a recycled row whose size does not
 * change gets no size callback.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.image.AutoHeightImageView;
import com.c.util.DensityUtils;

public class TopicListHodlerView extends FrameLayout {
	/**
	 * Read by TopicClickListener; null after a bind without a topic.
	 */
	QuanStreamTypeEntity item = null;
	private View container = null;
	private AutoHeightImageView image = null;
	private TextView titleView = null;
	private TextView infoView = null;
	private View badgeView = null;

	public TopicListHodlerView(final Context context) {
		super(context);
		initViews(context);
	}

	public TopicListHodlerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TopicListHodlerView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(final Context context) {
		if (null != context) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.quan_topic_list_item, this);

			container = findViewById(R.id.quan_topic_item_container);
			container.setOnClickListener(new TopicClickListener(this));
			image = (AutoHeightImageView) findViewById(R.id.quan_topic_item_image);
			titleView = (TextView) findViewById(R.id.quan_topic_item_title);
			infoView = (TextView) findViewById(R.id.quan_topic_item_info);
			// badgeView is the layout's divider view; bind shows it only on the last row.
			badgeView = findViewById(R.id.quan_topic_item_divider);
		}
	}

	public final void bind(boolean isLast, QuanStreamTypeEntity data) {
		// Without an inflated container or a topic, the row keeps its old views but drops item, so
		// clicks do nothing.
		if (null != container && null != data && null != data.topic) {
			// update data
			item = data;
			badgeView.setVisibility(isLast ? VISIBLE : GONE);

			// update style
			titleView.setText(item.topic.topic_title);
			if (TextUtils.isEmpty(item.topic.topic_info)) {
				infoView.setText("");
				infoView.setVisibility(GONE);
			} else {
				infoView.setText(item.topic.topic_info);
				infoView.setVisibility(View.VISIBLE);
			}
			// set image.
			if (item.topic.image == null) {
				// default picture.
				image.setImageResource(R.drawable.photo_default);
			} else {
				image.setSize(item.topic.image.image_width,
						item.topic.image.image_height);
				QuanCommon.getSelfImageFromBucket(item.topic.image, image);
				// The height is recomputed now with the current width.
				onSizeChanged(getWidth(), 0, 0, 0);
			}
		} else {
			item = null;
			return;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		String logStr = "onSizeChanged" + " w=" + w + " h=" + h + " oldw="
				+ oldw + " oldh=" + oldh;
		// Works only for an item with an image and a positive width; at width 0 it waits for the
		// framework's callback.
		if (null != item && null != item.topic && null != item.topic.image
				&& 0 < w && null != badgeView) {
			// update height
			final int space = DensityUtils.dpToPx(
					BiaoBaiApplication.getContext(), 40.0F);
			// Example with a 2x dp-to-pixel factor: width 720 gives baseWidth 720 - 80 = 640. If
			// getScaleHeight returns 480, the row is 480 + 40 = 520 px tall, plus 20 px while the
			// divider shows.
			int baseWidth = w - space;
			int ctrlHeight = QuanCommon.getScaleHeight(baseWidth,
					item.topic.image.image_width, item.topic.image.image_height)
					+ DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 20.0F);
			if (badgeView.getVisibility() == VISIBLE) {
				ctrlHeight += 20;
			}
			logStr = "onSizeChanged baseWidth=" + baseWidth + " ctrlHeight="
					+ ctrlHeight;
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
			// The height is written only when it differs, so the requested relayout does not
			// repeat. Without layout params the row is left alone.
			if (null != params && params.height != ctrlHeight) {
				params.height = ctrlHeight;
				setLayoutParams(params);
				requestLayout();
			}
		}
	}
}
