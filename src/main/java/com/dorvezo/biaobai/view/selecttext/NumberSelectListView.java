/*
 * Custom View that shows a wheel of two-digit numbers from 00 up to count, three rows high, with
 * the selected number in the middle row. setup supplies the count, the font and the listener, and
 * the rows are created on the first onDraw once the view has a size. A selectIndex request is also
 * applied during onDraw. Touch moves go through dragByTouch to shiftItems, and on release the view
 * enters state 4 with a fling speed or state 1. The NumberSelectHandler, woken every 50 ms by a
 * NumberFrameTask, then carries out the inertia and the snap-back.
 */
package com.dorvezo.biaobai.view.selecttext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义数字选择列表
 */
@SuppressLint("HandlerLeak")
public class NumberSelectListView extends View {
	public static int visibleItems = 2;

	private Context context;

	/**
	 * 用户的回调接口
	 */
	private SelectCallback listener;
	/**
	 * Cancelled and set to null on detach and recreated on attach only when null, so the first
	 * attach keeps the timer started at construction.
	 */
	private Timer timer = new Timer();
	private TimerTask frameTask;
	ArrayList<SelectTextDrawer> items = new ArrayList<SelectTextDrawer>();// 控件内的item列表，包括可见和不可见的
	/**
	 * List控件的拖动状态
	 * 
	 * 0：各类手势操作停止，惯性也结束 1：松开手指后拖回对齐阶段 4：惯性阶段
	 */
	int state = 0;
	private int viewHeight = 0;
	private int viewWidth = 0;
	int itemHeight = 0;// 单行条目的高度
	int selectedNumber = 0;// 当前选中的号码
	private int count = 0;// 入参，数字最大个数
	private int pendingIndex = -1;// -1代表没有需要处理的设置选择数字，否则代表需要设置为某个索引的数据

	// 以下这些变量用来计算手指拖动的速率，用来决定在松开手指后，是否需要维持惯性
	private float downY = 0;// 手指落下的位置
	private float startY = 0;// 手指开始移动的位置
	private float prevY = 0;// 上一次保存的手指位置
	private long lastTime = 0;// 上一次保存的手指存储时间
	/**
	 * Fling speed measured at release, in pixels per millisecond and clamped to ±10; its sign
	 * tells the handler which way to slow down.
	 */
	float accSpeed = 0;
	float dampSpeed = 0;// 惯性状态下的减速速率
	private float cutDistance = 0;// 手指离开屏幕瞬间的距离，结合cutTime计算离开屏幕前的瞬时速率
	long cutTime = 0;// 手指离开屏幕瞬间的时间, 结合cutDistance
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// 动画消息处理
	Handler handler = new NumberSelectHandler(this);

	public NumberSelectListView(Context context) {
		super(context);
		init(context);
	}

	public NumberSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberSelectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	final void notifyListener() {
		if (listener != null) {
			// SelectCallback 未声明任何方法，这里没有可调用的回调
		}
	}

	private void init(Context context) {
		if (context != null) {
			this.context = context;
			// 初始就开启动画线程
			frameTask = new NumberFrameTask(this);
			// The first tick comes after 1 s and then one every 50 ms.
			timer.schedule(frameTask, 1000, 50);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null && context != null) {
			timer = new Timer();
			frameTask = new NumberFrameTask(this);
			timer.schedule(frameTask, 1000, 50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public int getNumber() {
		return selectedNumber;
	}

	/**
	 * Only stores the values. A count of 0 or less keeps onDraw from creating rows, and rows that
	 * already exist are not rebuilt.
	 */
	public final void setup(int count, int fontSize, int fontColor,
			SelectCallback listener) {
		this.count = count;
		this.listener = listener;
		textPaint.setTextSize(fontSize);
		textPaint.setColor(fontColor);
	}

	/**
	 * 设置选中数字，实际的数字选择在onDraw中执行
	 * 
	 * @param index
	 */
	public final void selectIndex(int index) {
		pendingIndex = index;
		invalidate();
	}

	/**
	 * 外部调用设置选中数字时
	 */
	private void applyPendingSelection() {
		if (count > 0 && !ListUtils.isEmpty(items)) {
			// 传入的index值越界时不处理
			if (pendingIndex < 0 || pendingIndex >= items.size()) {
				return;
			}

			// Starting one before the target puts the target in the middle row: with 13 items,
			// pendingIndex 0 lays out items 12, 0 and 1 in rows 0, 1 and 2 and resets all others.
			int index = pendingIndex;
			index--;
			if (index < 0) {
				index += items.size();
			}

			// 首先将设置的数字对应的item设置至listView中间的显示位置，并重设其他条目
			int visibleCount = 0;
			for (int i = 0; i < items.size(); i++) {
				if (index >= items.size()) {
					index = 0;
				}

				SelectTextDrawer item = items.get(index);
				if (item != null) {
					if (visibleCount < 3) {
						Rect rect = item.bounds;
						rect.left = 0;
						rect.right = viewWidth;
						rect.top = visibleCount * itemHeight;
						rect.bottom = rect.top + itemHeight;
						item.setBounds(rect);
						visibleCount++;
					} else {
						item.reset();
					}
				}
				index++;
			}

			selectedNumber = pendingIndex;
			notifyListener();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean needCalculateDamp = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			state = 0;
			cutDistance = 0;
			accSpeed = 0;
			cutTime = 0;
			downY = event.getY();
			startY = event.getY();
			break;
		// 手指松开，停止拖动
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = event.getY();
			dragByTouch();

			String cutStr = "cut point=" + cutDistance + " cut time="
					+ cutTime;

			if (cutDistance != 0 && cutTime > 0) {
				// Speed of the last move step before release. For example, 12 px in 8 ms gives 1.5
				// px/ms, which is above 0.7 and starts a fling; slower releases only snap back.
				accSpeed = cutDistance / cutTime;
				String mAccSpeedStr = "mAccSpeed=" + accSpeed;
				if (accSpeed > 0.7F || accSpeed < -0.7F) {
					if (accSpeed > 10) {
						accSpeed = 10;
					}

					if (accSpeed < -10) {
						accSpeed = -10;
					}
					dampSpeed = accSpeed;
					// The handler's first inertia step measures its elapsed time from here.
					cutTime = System.currentTimeMillis();
					needCalculateDamp = true;
					state = 4;
				} else {
					accSpeed = 0;
				}
			}

			if (!needCalculateDamp) {
				state = 1;
			}

			// With prevY and lastTime at 0, the first move of the next gesture takes no speed
			// sample.
			downY = 0;
			startY = 0;
			prevY = 0;
			lastTime = 0;
			break;

		// 手指拖动，动态滑动选择数字
		case MotionEvent.ACTION_MOVE:
			downY = event.getY();
			dragByTouch();

			if (prevY != 0 && lastTime != 0) {
				long currentTime = System.currentTimeMillis();
				String str = "current=" + downY + " last=" + prevY
						+ " last time=" + lastTime + " end time="
						+ currentTime;

				cutDistance = downY - prevY;
				long deltaTime = currentTime - lastTime;
				cutTime = deltaTime;
			}

			// 保存当前坐标和时间值
			prevY = downY;
			lastTime = System.currentTimeMillis();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 手指作用之后的滑动
	 */
	private void dragByTouch() {
		// item列表尚未在onDraw中初始化时，不处理手指拖动
		if (!ListUtils.isEmpty(items)) {
			// The cast drops the fraction and startY advances only by the whole pixels moved, so
			// sub-pixel movement is carried to the next event.
			int touchMoveY = (int) (downY - startY);
			startY += touchMoveY;
			shiftItems(touchMoveY);
		}
	}

	/**
	 * 在手指拖动、惯性按照手势滑动时，主要负责item在控件内的滑动处理
	 * 
	 * @param moveY
	 */
	final void shiftItems(int moveY) {
		// A single call moves rows by at most one item height, whatever the drag or fling size.
		if (moveY > itemHeight) {// 一次偏移过长，则强制为item列表的高度
			moveY = itemHeight;
		}

		if (moveY < 0 - itemHeight) {// 一次偏移过长，则强制为item列表的高度
			moveY = 0 - itemHeight;
		}

		Rect rect = new Rect();
		// Uses the same circular walk as the handler, starting three before selectedNumber and
		// visiting each item once.
		int index = selectedNumber - 3;
		if (index < 0) {
			index += items.size();
		}
		int visibleCount = 0;
		int firstIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			if (index >= items.size()) {
				index = 0;
			}

			SelectTextDrawer item = items.get(index);
			if (item != null) {

				if (firstIndex == -1 && item.hasBounds()) {// 找到list中的第一个显示项，则记录之
					firstIndex = index;
				}

				if (firstIndex != -1) {// 已经存在可见的显示项，则执行坐标变更
					// Rows are placed while visibleCount is 0 to 3, and a row filled in above the
					// first counts toward that limit; further items that have bounds are reset.
					if (visibleCount <= 3) {
						// 第一个可见项按偏移量移动，其余项依次排在其下方
						if (firstIndex == index) {
							Rect rect2 = item.bounds;
							rect.left = rect2.left;
							rect.right = rect2.right;
							rect.top = rect2.top;
							rect.bottom = rect2.bottom;

							rect.top += moveY;
							rect.bottom = rect.top + itemHeight;

							// If the first row is now fully above the view, it is reset and
							// firstIndex is cleared, so the next item with bounds becomes the
							// first row and gets the same moveY.
							if (rect.bottom < 0) {
								item.reset();
								firstIndex = -1;
								index++;
								continue;
							}
						} else {
							rect.top = rect.bottom;
							rect.bottom = rect.top + itemHeight;
						}

						visibleCount++;
						item.setBounds(rect);

						// 判断item是否在中间，已经大于即索引0号可见位置与第二个可见位置中间时
						int mark1 = (int) (itemHeight + itemHeight / 2);
						if (rect.bottom > mark1 && rect.top <= mark1) {
							selectedNumber = item.index;
							notifyListener();
						}

						// 其底部首先显示出第一个时，需要赶上屏幕，则把index-1索引处的数据移至屏幕
						if (rect.top > 0 && visibleCount == 1) {
							int preIndex = index - 1;
							if (preIndex < 0) {
								preIndex += items.size();
							}

							SelectTextDrawer preItem = items.get(preIndex);
							if (preItem != null) {
								Rect preR = preItem.bounds;
								preR.left = rect.left;
								preR.right = rect.right;
								preR.bottom = rect.top;
								preR.top = preR.bottom - itemHeight;

								visibleCount++;
								preItem.setBounds(preR);
							}
						}
					} else {
						item.reset();
					}
				}
			}
			index++;
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 初始根据样式设置初始化界面参数
		if (count > 0 && ListUtils.isEmpty(items)) {
			viewHeight = getHeight();
			viewWidth = getWidth();
			// Three rows fill the view: a height of 300 gives 100 px rows, and item 1 is selected
			// because it lands in the middle row.
			itemHeight = viewHeight / 3;

			Rect rect = new Rect();
			rect.left = 0;
			rect.top = rect.bottom = 0;
			rect.right = viewWidth;

			selectedNumber = 1;
			notifyListener();

			// The loop includes count, so count 12 gives 13 items labelled 00 to 12.
			for (int i = 0; i <= count; i++) {
				String str = String.valueOf(i);
				if (str.length() <= 1) {
					str = "0" + str;
				}

				SelectTextDrawer item = new SelectTextDrawer(i, textPaint, str);
				if (i < 3) {
					rect.top = rect.bottom;
					rect.bottom = rect.top + itemHeight;
					item.setBounds(rect);
				} else {
					item.reset();
				}

				items.add(item);
			}
		}

		// This runs in onDraw because itemHeight and viewWidth are set only here.
		if (pendingIndex != -1) {
			// 处理外部设置的选中索引
			applyPendingSelection();
			pendingIndex = -1;

		}

		if (!ListUtils.isEmpty(items)) {
			for (int i = 0; i < items.size(); i++) {
				SelectTextDrawer item = items.get(i);
				if (item != null) {
					item.draw(canvas);
				}
			}
		}

	}

}
