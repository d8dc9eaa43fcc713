/*
 * Custom View that shows a vertical list of text labels, three rows high, with the selected label
 * in the middle row. setup supplies the labels, the font and the listener, and onDraw creates the
 * rows on the first draw. Dragging moves the rows through scrollItems, which stops at both ends of
 * the list. On release, state becomes 1 and the TextSelectHandler snaps the rows into line, with
 * ticks coming from a SelectTextTimerTask scheduled every 50 ms on a Timer.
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TextSelectListView extends View {

	private Context context;
	private SelectCallback listener;

	/**
	 * Cancelled on detach; attach creates a new Timer only when frameTask is null, which is the
	 * case after a detach.
	 */
	private Timer timer = new Timer();
	private TimerTask frameTask;
	ArrayList<SelectTextDrawer> items = new ArrayList<SelectTextDrawer>();
	int state = 0;

	private int viewHeight = 0;
	private int viewWidth = 0;
	int itemHeight = 0;
	int selectedNumber = 0;
	private int pendingIndex = -1;

	private float currentY = 0;
	private float lastY = 0;
	private List<String> labels = null;

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Handler handler = new TextSelectHandler(this);


	boolean scrolling = false;

	public TextSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextSelectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	/**
	 * 构造时初始化
	 */
	private void init(Context context) {
		if (context != null) {
			this.context = context;
			frameTask = new SelectTextTimerTask(this);// 开启动画线程
			timer.schedule(frameTask, 1000, 50);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (frameTask == null && context != null) {
			timer = new Timer();
			frameTask = new SelectTextTimerTask(this);// 开启动画线程
			timer.schedule(frameTask, 1000, 50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		frameTask = null;
		super.onDetachedFromWindow();
	}

	public int getNumber() {
		return selectedNumber;
	}

	/**
	 * The rows are built from labels on the first onDraw, so a later call does not rebuild them.
	 */
	public final void setup(List<String> labels, int fontSize, int fontColor,
			SelectCallback listener) {
		this.labels = labels;
		this.listener = listener;
		textPaint.setTextSize(fontSize);
		textPaint.setColor(fontColor);
	}

	final void notifyListener() {
		if (listener != null) {
			// SelectCallback 未声明任何方法，这里没有可调用的回调
		}
	}

	private void applyPendingSelection() {
		if (!ListUtils.isEmpty(items)) {
			// 传入的index值越界时不处理
			if (pendingIndex < 0 || pendingIndex >= items.size()) {
				return;
			}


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
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				state = 0;
				currentY = event.getY();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				currentY = event.getY();
				scrollItems();
				currentY = 0;
				lastY = 0;
				// There is no fling here: every release hands the rows to the handler's snap-back.
				state = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				currentY = event.getY();
				scrollItems();
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 在手指拖动时，主要负责item在控件内的滑动处理
	 */
	private void scrollItems() {
		if (!ListUtils.isEmpty(items) && !scrolling) {
			scrolling = true;// 防止重入
			int moveY = (int) (currentY - lastY);// 手指在Y轴方向的移动变化量
			lastY = currentY;

			if (moveY > itemHeight) {// 一次偏移过长，则强制为item列表的高度
				moveY = itemHeight;
			}

			if (moveY < 0 - itemHeight) {
				moveY = 0 - itemHeight;
			}

			Rect rect = new Rect();
			int visibleCount = 0;
			// Items are scanned from index 0, and the first one with bounds becomes the row moved
			// by moveY.
			for (int i = 0; i < items.size(); i++) {
				SelectTextDrawer item=items.get(i);
				if (item != null) {
					// 从有显示的开始
					if (visibleCount!=0 || item.hasBounds()) {
						if (visibleCount <= 4) {// 最多show 5个
							if (visibleCount == 0) {// 第一个可见项
								Rect rect2=item.bounds;
								rect.left = rect2.left;
								rect.right = rect2.right;
								rect.top = rect2.top;
								rect.bottom = rect2.bottom;
								rect.top += moveY;
								// When item items.size()-3 is the first row, the last three items
								// fill the view, so its top is held at 0 and the list cannot be
								// dragged further up; with 10 labels that row is item 7.
								if(i==items.size()-3 && rect.top<0)// 已到最后一屏，不再上移
									rect.top = 0;
								rect.bottom = rect.top + itemHeight;
								// A first row pushed fully above the view is reset, and because
								// visibleCount stays 0, the next item with bounds becomes the
								// first row and gets the same moveY.
								if (rect.bottom < 0) {//已经滚出控件，不显示了
									item.reset();
									continue;
								}else if(i==0 && rect.top>0){//固顶
									rect.top=0;
									rect.bottom=itemHeight;
								}
							} else {
								rect.top = rect.bottom;
								rect.bottom = rect.top + itemHeight;
							}

							visibleCount++;
							item.setBounds(rect);

							// 判断item是否在中间，已经大于即索引0号可见位置与第二个可见位置中间时
							int mark1 = itemHeight + itemHeight / 2;
							if (rect.bottom > mark1 && rect.top <= mark1) {
								selectedNumber = item.index;
								notifyListener();
							}

							// 其底部首先显示出第一个时，需要赶上屏幕，则把index-1索引处的数据移至屏幕
							if (rect.top > 0 && visibleCount == 1) {
								int preIndex = i - 1;
								if (preIndex >= 0) {
									SelectTextDrawer preItem = items.get(preIndex);
									if (preItem != null) {
										Rect preR = preItem.bounds;
										preR.left = rect.left;
										preR.right = rect.right;
										preR.bottom = rect.top;
										preR.top = preR.bottom - itemHeight;//预留出item的距离
										visibleCount++;
										preItem.setBounds(preR);
									}
								}

							}
						} else {
							item.reset();
						}
					}
				}
			}
			invalidate();
			scrolling = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 初始根据样式设置初始化界面参数
		if (ListUtils.isEmpty(items) && !ListUtils.isEmpty(labels)) {
			viewHeight = getHeight();
			viewWidth = getWidth();
			// Each row is a third of the view height, and item 1 starts in the middle row, so
			// selectedNumber starts at 1.
			itemHeight = viewHeight / 3;

			Rect rect = new Rect();
			rect.left = 0;
			rect.top = rect.bottom = 0;
			rect.right = viewWidth;
			selectedNumber = 1;
			notifyListener();

			// Each label becomes an item whose index is its position in labels; the first three
			// are placed in rows 0 to 2 and the rest are reset.
			for (int i = 0; i < labels.size(); i++) {
				String str = labels.get(i);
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
