/*
 * Draws a vertical letter index beside a ListView. setData keeps the list and adapter and builds
 * one IndexEntry per header item, recording that item's list position. recalculateLayout sizes the
 * rows from the view's height and shows the strip; it runs again on every layout so the sizes
 * follow the real height. onDraw paints each entry's title centered in its row, with a background
 * while touching is set. The touch listener reads the same topOffset, itemHeight and entries to
 * hit-test touches.
 */
package com.dorvezo.biaobai.view.friendindex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.phonelist.PhoneListItem;
import com.c.util.DensityUtils;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友索引盘
 * 
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class FriendIndexView extends View {

	/** 每一项开始的top坐标 */
	int topOffset = 0;
	/** 每一项的高度 */
	int itemHeight = 0;
	/** 好友列表视图 */
	ListView listView = null;
	/** 适配器 */
	BaseAdapter adapter = null;
	/** 是否在触摸的状态 */
	boolean touching = false;
	/** 关键点座位列表部分 */
	ArrayList<IndexEntry> indexEntries = null;
	/** 触摸监听器 */
	OnTouchListener touchListener = new FriendIndexTouchListener(this);

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public FriendIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FriendIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public FriendIndexView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		if (context != null) {
			// The listener field is initialized after super() returns and before init() runs, so
			// it is already non-null here.
			setOnTouchListener(touchListener);
		}
	}

	/**
	 * 设置ListView
	 * 
	 * @param listView
	 * @param adapter
	 * @param phoneListItems
	 */
	public final void setData(ListView listView, BaseAdapter adapter,
			List<PhoneListItem> phoneListItems) {
		// The strip starts hidden. Only recalculateLayout makes it visible, so it stays hidden
		// unless list and adapter are both given and at least one header entry is found.
		setVisibility(View.GONE);

		if ((listView != null) && (adapter != null)) {
			touching = false;
			this.listView = listView;
			this.adapter = adapter;
			indexEntries = null;
			if (!ListUtils.isEmpty(phoneListItems)) {
				indexEntries = new ArrayList<IndexEntry>();
				IndexEntry b = null;
				PhoneListItem phoneListItem = null;
				// Only items with type 1 and a non-empty label become entries. position is the
				// item's index in phoneListItems, the row the touch listener later scrolls to.
				for (int i = 0; i < phoneListItems.size(); i++) {
					phoneListItem = phoneListItems.get(i);
					// 当且仅当头部label实体启动索引
					if (phoneListItem != null && phoneListItem.type == 1
							&& !TextUtils.isEmpty(phoneListItem.label)) {
						b = new IndexEntry(this);
						b.position = i;
						b.title = phoneListItem.label;
						indexEntries.add(b);
					}
				}
			}

			recalculateLayout();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#layout(int, int, int, int)
	 */
	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);

		// Height is only known after layout, so the row sizes are recomputed on every layout pass.
		recalculateLayout();
	}

	/**
	 * 重新计算itemHeight,然后显示
	 */
	private void recalculateLayout() {
		// 未设置列表或索引为空
		if (listView == null || ListUtils.isEmpty(indexEntries)) {
			return;
		}

		// 重新计算
		this.itemHeight = this.getHeight() / 28;
		// Rows are a fixed 1/28 of the height and the column is centered. A height of 560 gives
		// itemHeight 20, and with 5 entries topOffset is (560 - 100) / 2 = 230. More than 28
		// entries makes topOffset negative.
		this.topOffset = (this.getHeight() - itemHeight * indexEntries.size()) / 2;
		setVisibility(View.VISIBLE);
		invalidate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Any exception thrown while drawing is caught and ignored here.
		try {
			if (canvas != null && listView != null) {
				// 清空背景
				canvas.drawColor(Color.TRANSPARENT);

				if (!ListUtils.isEmpty(indexEntries)) {
					// The background fill appears only while the touch listener has touching set.
					if (this.touching) {
						// 绘制背景
						canvas.drawColor(BiaoBaiApplication
								.getContext().getResources()
								.getColor(R.color.dialpan_background_color));
					}

					// 初始化画笔
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setTextSize(DensityUtils.dpToPx(BiaoBaiApplication
							.getContext(), 12.0f));
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setColor(BiaoBaiApplication.getContext()
							.getResources().getColor(R.color.primary_text_color));
					Paint.FontMetricsInt fontMetircs = paint
							.getFontMetricsInt();

					// 绘制项
					int currentTop = this.topOffset;
					Rect rect = null;
					IndexEntry indexEntry = null;
					int currentTextHeight = 0;
					for (int i = 0; i < indexEntries.size(); i++) {
						indexEntry = indexEntries.get(i);
						if (indexEntry != null
								&& !TextUtils.isEmpty(indexEntry.title)) {
							rect = new Rect(0, currentTop, this.getWidth(),
									currentTop + this.itemHeight);
							// This baseline centers the text vertically in the row. With
							// itemHeight 30 and font metrics top -16 and bottom 4, (30 - 4 - 16) /
							// 2 = 5, so the baseline is rect.top + 5 + 16 = rect.top + 21.
							currentTextHeight = rect.top
									+ (rect.bottom - rect.top
											- fontMetircs.bottom + fontMetircs.top)
									/ 2 - fontMetircs.top;

							canvas.drawText(indexEntry.title, rect.centerX(),
									currentTextHeight, paint);
							// 给下次绘制赋值
							currentTop += this.itemHeight;
						}
					}
				}
			}
		} catch (Exception e) {
			// ignore
		}
	}
}
