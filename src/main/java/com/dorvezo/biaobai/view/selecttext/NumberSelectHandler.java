/*
 * Drives the NumberSelectListView animation one tick per message 1, choosing its work from the
 * view's state field. In state 1 it moves the first visible row 6 px per tick until the rows line
 * up with the view's top, then sets state 0. In state 4 it shifts rows by fling speed times
 * elapsed time and slows that speed until it crosses zero, then switches to state 1. It reads and
 * writes the view's items, selectedNumber, itemHeight, accSpeed, dampSpeed and cutTime directly,
 * while the view's touch handling sets the state.
 */
package com.dorvezo.biaobai.view.selecttext;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.c.util.ListUtils;

final class NumberSelectHandler extends Handler {

    final NumberSelectListView listView;

    NumberSelectHandler(NumberSelectListView listView) {
        this.listView = listView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            //停止拖动了，要考虑拖回中间位置
            if (listView.state == 1) {
                if (!ListUtils.isEmpty(listView.items)) {
                    // The walk starts three places before the selected number and wraps around,
                    // visiting each item once; with 13 items and selectedNumber 1 it starts at
                    // index 11.
                    int index = listView.selectedNumber - 3;
                    if (index < 0) {
                        index += listView.items.size();
                    }
                    Rect rect = new Rect();
                    int visibleCount = 0;
                    int firstHasBound = -1;// 为-1时代表没有可见的选项
                    for (int i = 0; i < listView.items.size(); i++) {
                        if (index >= listView.items.size()) {
                            index = 0;
                        }
                        SelectTextDrawer item = listView.items.get(index);
                        if (item != null) {
                            if (firstHasBound == -1) {// 记录第一个有绘图区域的项
                                if (item.hasBounds())
                                    firstHasBound = index;
                            }
                            // 存在可见的项
                            if (firstHasBound != -1) {
                                // Up to five rows (visibleCount 0 to 4) are laid out, and any
                                // later item that still has bounds is reset.
                                if (visibleCount <= 4) {
                                    // 第一个可见项负责拖回，其余项依次排在其下方
                                    if (firstHasBound == index) {
                                        Rect rect2 = item.bounds;
                                        rect.left = rect2.left;
                                        rect.right = rect2.right;
                                        rect.top = rect2.top;
                                        rect.bottom = rect2.bottom;
                                        // The first row snaps to the nearer edge. With itemHeight
                                        // 100, a top of -70 is past the -50 threshold and moves up
                                        // 6 px per tick to -100, while a top of -30 moves down to
                                        // 0.
                                        if (rect.top < 0 - listView.itemHeight / 2) {
                                            //顶在上方，如果滑动到这里
                                            if (rect2.bottom <= 0) {
                                                item.reset();
                                                // 结束拖回
                                                listView.state = 0;
                                                break;
                                            }

                                            rect.top -= 6;
                                            if (rect.top < 0 - listView.itemHeight) {
                                                rect.top = 0 - listView.itemHeight;
                                            }
                                        } else {
                                            // Once the top has reached 0, or started below it, the
                                            // snap ends and the item before this one in circular
                                            // order is reset.
                                            if (rect2.top >= 0) {
                                                // 处理过程中设置了不可见。则将前一个选项赋值为不可见
                                                if (!ListUtils.isEmpty(listView.items)) {
                                                    // When index is 0, preIndex wraps to the last item.
                                                    int preIndex = index - 1;
                                                    if (preIndex >= listView.items.size()) {
                                                        preIndex = 0;
                                                    }

                                                    if (preIndex < 0) {
                                                        preIndex = listView.items.size() - 1;
                                                    }

                                                    SelectTextDrawer preItem = listView.items.get(preIndex);
                                                    if (preItem != null) {
                                                        preItem.reset();
                                                    }

                                                }

                                                // 结束拖回
                                                listView.state = 0;
                                                break;
                                            }
                                            rect.top += 6;
                                            if (rect.top > 0) {
                                                rect.top = 0;
                                            }
                                        }

                                        rect.bottom = rect.top + listView.itemHeight;
                                    } else {
                                        // Later rows are stacked directly under the one before,
                                        // each itemHeight tall, so the whole column follows the
                                        // first row.
                                        rect.top = rect.bottom;
                                        rect.bottom = rect.top + listView.itemHeight;
                                    }

                                    visibleCount++;
                                    item.setBounds(rect);

                                    // 判断item是否在中间
                                    int mark2 = listView.itemHeight + listView.itemHeight / 2;
                                    if (rect.bottom > mark2 && rect.top <= mark2) {
                                        listView.selectedNumber = item.index;
                                        listView.notifyListener();
                                    }
                                } else {
                                    item.reset();
                                }
                            }
                        }

                        index++;
                    }

                    listView.invalidate();
                }
            }
            // 松开了，快速惯性滑动
            else if (listView.state == 4) {
                // The fling ends once dampSpeed has reached zero or crossed it against the sign of
                // accSpeed, and the snap-back in state 1 takes over.
                boolean barrier = (listView.accSpeed > 0 && listView.dampSpeed <= 0)
                        || (listView.accSpeed < 0 && listView.dampSpeed >= 0);

                if (barrier) {
                    if (listView.state == 4) {
                        listView.state = 1;
                    }
                } else {
                    long curTime = System.currentTimeMillis();
                    long mDampDeltaTime = curTime - listView.cutTime;
                    // Speeds are in pixels per millisecond, so 50 ms at 3 px/ms gives 150 px,
                    // which shiftItems caps at one item height.
                    int moveSize = (int) (mDampDeltaTime * listView.dampSpeed);
                    listView.shiftItems(moveSize);

                    // The speed moves 0.15 toward zero on each tick, so starting from 3 it takes
                    // about 20 ticks, roughly one second at the 50 ms timer period.
                    if (listView.accSpeed > 0) {
                        listView.dampSpeed -= 0.15F;
                    } else {
                        listView.dampSpeed += 0.15F;
                    }
                    String dampStr = "moveTime=" + mDampDeltaTime
                            + " moveSize=" + moveSize
                            + " mDampAccSpeed=" + listView.dampSpeed;

                    // Saving the tick time makes the next step measure only the time since this
                    // one.
                    listView.cutTime = curTime;
                }
            }
        }

        super.handleMessage(msg);
    }
}
