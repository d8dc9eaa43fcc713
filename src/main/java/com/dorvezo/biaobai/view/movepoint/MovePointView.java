package com.dorvezo.biaobai.view.movepoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 分页指示点：每页一个点，当前页的点用选中图片，其余用普通图片
 */
public class MovePointView extends LinearLayout {
	/** 选中点的图片 */
	private int selectedRes = 0;
	/** 普通点的图片 */
	private int normalRes = 0;
	/** 当前选中的位置 */
	private int selectIndex = 0;

	public MovePointView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public MovePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 创建指示点
	 * 
	 * @param context 上下文
	 * @param count 点的个数
	 */
	public final void initPoints(Context context, int count) {
		removeAllViews();
		int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(point, params);
		}
		updatePoints();
	}

	/**
	 * 设置点的图片
	 * 
	 * @param selectedRes 选中点的图片
	 * @param normalRes 普通点的图片
	 */
	public final void setPointResources(int selectedRes, int normalRes) {
		this.selectedRes = selectedRes;
		this.normalRes = normalRes;
		updatePoints();
	}

	/**
	 * 选中某一页的点
	 */
	public final void setSelect(int index) {
		this.selectIndex = index;
		updatePoints();
	}

	private void updatePoints() {
		for (int i = 0; i < getChildCount(); i++) {
			int res = i == selectIndex ? selectedRes : normalRes;
			if (res != 0) {
				((ImageView) getChildAt(i)).setImageResource(res);
			}
		}
	}
}
