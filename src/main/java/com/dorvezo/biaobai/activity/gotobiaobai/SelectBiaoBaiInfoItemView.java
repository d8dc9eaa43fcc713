/*
 * Tag chip that inflates select_biaobai_item_view and shows a TagItem's label over a given
 * background. When clicked through handleClick, it asks its parent SelectBiaoBaiInfoView to append
 * one of the tag's phrases. bind must come first, since handleClick does nothing until both the
 * parent and the item are set.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.push.PushRegistry;
import com.c.util.ListUtils;

/**
 * 标签信息子项界面
 */
@SuppressLint("HandlerLeak")
public class SelectBiaoBaiInfoItemView extends FrameLayout {
	private View background = null;
	private TextView labelView = null;

	SelectBiaoBaiInfoView parentView = null; // 父视图
	TagItem item = null; // 当前的子项

	/**
	 * 点击子项时，向父视图添加该标签相关的语句
	 * 
	 * @param view
	 */
	static void handleClick(SelectBiaoBaiInfoItemView view) {
		// Only tags with at least one phrase reach appendPhrase, which picks one by a modulo of
		// the list size; the push event is registered only in that case.
		if (view.parentView != null && view.item != null && !ListUtils.isEmpty(view.item.phrases)) {
			view.parentView.appendPhrase(view.item);
			PushRegistry.register("invite_tag_click");
		}
	}

	public SelectBiaoBaiInfoItemView(Context context) {
		super(context);
		init(context);
	}

	public SelectBiaoBaiInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectBiaoBaiInfoItemView(Context context, AttributeSet attrs, int defStyle) {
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
		inflater.inflate(R.layout.select_biaobai_item_view, this);
		background = findViewById(R.id.select_biaobai_item_view_bg);
		labelView = (TextView) findViewById(R.id.select_biaobai_item_view_label);
		// Clicks are wired at inflation, before any data is bound.
		setOnClickListener(new TagInfoClickListener(this));
	}

	/**
	 * 绑定数据,背景图片的ID，标签子项，父视图
	 * 
	 * @param bgId
	 * @param tagitem
	 * @param parent
	 */
	public final void bind(int bgId, TagItem tagitem, SelectBiaoBaiInfoView parent) {
		if (background == null || labelView == null)
			return;
		// A null tag or parent keeps any earlier binding and leaves the label and background
		// unchanged.
		if (tagitem == null || parent == null)
			return;
		parentView = parent;
		item = tagitem;

		background.setBackgroundResource(bgId);
		labelView.setText(item.label);
	}
}
