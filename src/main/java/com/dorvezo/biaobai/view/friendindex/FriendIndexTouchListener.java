/*
 * Turns touches on the index strip into list jumps. It maps the finger's y to one index entry
 * using the strip's topOffset and itemHeight, scrolls the list to that entry's row, and sets the
 * strip's touching flag, which drawing uses for the highlight. It always returns false, leaving
 * the event unconsumed.
 */
package com.dorvezo.biaobai.view.friendindex;

import android.view.MotionEvent;
import android.view.View;

import com.c.util.ListUtils;

/**
 * ListView索引触摸listener
 * 
 * 
 */
final class FriendIndexTouchListener implements View.OnTouchListener {

	/** friendIndexView */
	final FriendIndexView view;

	/**
	 * 构造器
	 * 
	 * @param view
	 */
	FriendIndexTouchListener(FriendIndexView view) {
		this.view = view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// With no entries there is no hit test and no redraw.
		if (event == null || ListUtils.isEmpty(view.indexEntries)) {
			return false;
		}

		// getAction() is compared unmasked, so only these five exact values are handled; touching
		// is true during down and move and is cleared by the three ending actions.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			// 正在触摸
			view.touching = true;
			// 触摸结束
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP) {
				view.touching = false;
			}
			// 当前触摸点
			int y = (int) event.getY();
			// 当前选中项
			IndexEntry currentIndexEntry = null;
			IndexEntry indexEntry = null;
			int currentTop = view.topOffset;
			// Bands are stacked from topOffset, each itemHeight tall and inclusive at both ends,
			// so a y on a shared edge goes to the upper entry. For example, with topOffset 100,
			// itemHeight 20 and y 135, entry 0 spans 100–120 and misses, then entry 1 spans
			// 120–140 and is chosen.
			for (int i = 0; i < view.indexEntries.size(); i++) {
				indexEntry = view.indexEntries.get(i);

				// 验证索引项
				if (indexEntry == null) {
					// A null entry is skipped without taking up a band.
					continue;
				}

				// 当前索引项的底部
				int currentBottom = currentTop + view.itemHeight;

				// 检查手指的位置是否在当前索引项中
				if (y >= currentTop && y <= currentBottom) {
					// 保存选择的索引项
					currentIndexEntry = indexEntry;
					break;
				} else {
					// 跳过该项
					currentTop = currentBottom;
				}
			}

			// 有选择的索引项
			if (view.listView != null && currentIndexEntry != null
					&& view.adapter != null) {
				// 该项的标题
				String label = currentIndexEntry.title + " "
						+ currentIndexEntry.position;
				// 定位位置
				int p = currentIndexEntry.position;
				// A negative position is clamped to the first row; setSelectionFromTop then places
				// that row at the list's top edge.
				if (p < 0) {
					p = 0;
				}

				// 定位
				view.listView.setSelectionFromTop(p, 0);
			}
			// 重绘
			view.invalidate();

		}

		return false;
	}
}
