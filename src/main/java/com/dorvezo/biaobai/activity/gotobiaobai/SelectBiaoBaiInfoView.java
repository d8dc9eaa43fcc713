/*
 * Tag picker that inflates three horizontal rows inside a scroll view. On the first load that
 * finds tags, it shuffles the PhraseLoader tags and spreads them over the rows as
 * SelectBiaoBaiInfoItemView chips. load also stores the target EditText, and appendPhrase, called
 * from a chip's handleClick, appends a random phrase of that tag to it. The shuffle button gets a
 * TagHideClickListener and the scroll view a SlideTouchListener.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.DensityUtils;
import com.c.util.ListUtils;

import java.util.Collections;
import java.util.List;

/**
 * 选择表白标签视图
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class SelectBiaoBaiInfoView extends FrameLayout {
	private HorizontalScrollView scrollView = null; // 待滑动视图
	private LinearLayout rowOne = null; // 第一行
	private LinearLayout rowTwo = null; // 第二行
	private LinearLayout rowThree = null; // 第三行
	private View shuffleButton = null;
	// Set only after a non-empty tag list was laid out, so a load that found no tags can be tried
	// again.
	private boolean loaded = false; // 是或者否已经加载，进行过相应的动作
	private EditText inputEdit = null; // 输入框
	InfoSelectListener listener = null; // 选中某个标签信息的监听器

	private View footerView = null; // 底部的视图

	public SelectBiaoBaiInfoView(Context context) {
		super(context);
		init(context);
	}

	public SelectBiaoBaiInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectBiaoBaiInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		if (context == null)
			return;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.select_biaobai_info_view, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.select_biaobai_info_view_bg);
		rowOne = (LinearLayout) findViewById(R.id.select_biaobai_rows_one);
		rowTwo = (LinearLayout) findViewById(R.id.select_biaobai_rows_two);
		rowThree = (LinearLayout) findViewById(R.id.select_biaobai_rows_three);
		footerView = findViewById(R.id.select_biaobai_bottom_footer);
		shuffleButton = findViewById(R.id.select_biaobai_shuffle);
		shuffleButton.setOnClickListener(new TagHideClickListener(this));

		scrollView.setOnTouchListener(new SlideTouchListener(this));
	}

	/**
	 * 加载数据
	 * 
	 * @param activity
	 */
	public final void load(Activity activity, EditText target, InfoSelectListener l) {
		// Repeating the call after a successful load, or passing a null activity or target,
		// changes nothing.
		if (loaded || activity == null || target == null)
			return; // 已经加载过了
		listener = l;
		inputEdit = target;
		List<TagItem> items = PhraseLoader.getInstance().getItems();
		if (!ListUtils.isEmpty(items)) {
			// Shuffles PhraseLoader's own list in place, so the new order is also seen by other
			// callers of getItems.
			Collections.shuffle(items);
			// Each chip is 38 dp tall, converted to pixels.
			int ih = DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 38.0F);
			// Rows split at firstCount = size / 3: indices 0..firstCount go to row one, then up to
			// 2 * firstCount to row two, and the rest to row three. With 10 tags firstCount is 3,
			// giving rows of 4, 3 and 3; with 2 tags firstCount is 0, so tag 0 lands in row one
			// and tag 1 in row two.
			int firstCount = items.size() / 3;
			LinearLayout nrow = rowOne;
			for (int i = 0; i < items.size(); i++) {
				TagItem ni = items.get(i);
				if (ni == null)
					continue; // 无效的
				int imgId = R.drawable.biaobai_tag_bg_type1;
				if (i == firstCount + 1) {
					nrow = rowTwo;
				} else if (i == firstCount * 2 + 1) {
					nrow = rowThree;
				}

				// Backgrounds cycle through ten drawables by index, e.g. index 13 gives 13 % 10 =
				// 3 and uses type4.
				switch (i % 10) {
				case 0:
					imgId = R.drawable.biaobai_tag_bg_type1;
					break;
				case 1:
					imgId = R.drawable.biaobai_tag_bg_type2;
					break;
				case 2:
					imgId = R.drawable.biaobai_tag_bg_type3;
					break;
				case 3:
					imgId = R.drawable.biaobai_tag_bg_type4;
					break;
				case 4:
					imgId = R.drawable.biaobai_tag_bg_type5;
					break;
				case 5:
					imgId = R.drawable.biaobai_tag_bg_type6;
					break;
				case 6:
					imgId = R.drawable.biaobai_tag_bg_type7;
					break;
				case 7:
					imgId = R.drawable.biaobai_tag_bg_type8;
					break;
				case 8:
					imgId = R.drawable.biaobai_tag_bg_type9;
					break;
				default:
					imgId = R.drawable.biaobai_tag_bg_type10;
					break;
				}
				SelectBiaoBaiInfoItemView itemView = new SelectBiaoBaiInfoItemView(activity);
				itemView.bind(imgId, ni, this);
				LayoutParams lp = new LayoutParams(0, 0);
				lp.height = ih;
				lp.width = LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.rightMargin = lp.bottomMargin = lp.topMargin = lp.leftMargin = 0;
				itemView.setLayoutParams(lp);
				nrow.addView(itemView);
			}
			loaded = true; // 标志已经被加载
		}
	}

	/**
	 * 添加某个标签相关的语句
	 * 
	 * @param tagitem
	 */
	public final void appendPhrase(TagItem tagitem) {
		if (tagitem == null || inputEdit == null)
			return;
		// Needs a non-empty phrase list, since size 0 makes the modulo divide by zero; handleClick
		// checks this. Math.abs(Integer.MIN_VALUE) is negative, hence the clamps. The phrase is
		// added at the end of the current text.
		int i = Math.abs(FriendEntity.msRandom.nextInt()) % tagitem.phrases.size();
		if (i < 0)
			i = 0;
		if (i >= tagitem.phrases.size())
			i = tagitem.phrases.size() - 1;
		String phrase = tagitem.phrases.get(i);
		if (!TextUtils.isEmpty(phrase)) {
			inputEdit.append(phrase);
		}
	}
}
