/*
 * Snaps the TextSelectListView rows into line, one step per message 1 while the view's state is 1.
 * The first item with bounds moves 6 px per tick toward a top of 0 or of minus one item height,
 * whichever is nearer. Later rows are stacked below it, and state becomes 0 when it arrives.
 * Unlike the number wheel, items are scanned from index 0 with no wrap-around.
 */
package com.dorvezo.biaobai.view.selecttext;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.c.util.ListUtils;

final class TextSelectHandler extends Handler {

    final TextSelectListView listView;

    TextSelectHandler(TextSelectListView listView) {
        this.listView = listView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            //停止拖动了，要考虑拖回中间位置
            if (listView.state == 1) {
                if (!ListUtils.isEmpty(listView.items)) {
                    Rect rect = new Rect();
                    int visibleCount = 0;
                    // visibleCount stays 0 until the first item with bounds, so that item is the
                    // one moved and every later item with bounds is stacked under it.
                    for (int i = 0; i <listView.items.size(); i++) {
                        SelectTextDrawer item = listView.items.get(i);
                        // 只处理有绘图区域的项
                        if (item != null && item.hasBounds()) {
                            if (visibleCount <= 4) {
                                // 第一个可见项负责拖回，其余项依次排在其下方
                                if (visibleCount == 0) {
                                    Rect rect2 = item.bounds;
                                    rect.left = rect2.left;
                                    rect.right = rect2.right;
                                    rect.top = rect2.top;
                                    rect.bottom = rect2.bottom;
                                    // With itemHeight 100, a first row at top -70 moves up to -100
                                    // and is reset on the next tick; one at -30 moves down to 0,
                                    // and on the next tick the item before it is reset.
                                    if (rect.top < 0 - listView.itemHeight / 2) {
                                        //顶在上方，如果滑动到这里
                                        if (rect2.bottom <= 0) {
                                            item.reset();
                                            // 结束拖回
                                            listView.state = 0;
                                            // The row has left the view, so the row stacked under
                                            // it is now at top 0 and the snap is done.
                                            break;
                                        }

                                        rect.top -= 6;
                                        if (rect.top < 0 - listView.itemHeight) {
                                            rect.top = 0 - listView.itemHeight;
                                        }
                                    } else {
                                        if (rect2.top >= 0) {
                                            // 处理过程中设置了不可见。则将前一个选项赋值为不可见
                                            if (!ListUtils.isEmpty(listView.items)) {
                                                // The bounds checks skip index 0, which has no
                                                // previous item in a list without wrap-around.
                                                int preIndex = i - 1;
                                                if (preIndex<listView.items.size()){
                                                    if(preIndex >= 0){
                                                        SelectTextDrawer preItem = listView.items.get(preIndex);
                                                        if (preItem != null) {
                                                            preItem.reset();
                                                        }
                                                    }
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
                                // Past five rows, items that still have bounds are reset.
                                item.reset();
                            }
                        }

                    }


                    listView.invalidate();
                }
            }

        }

        super.handleMessage(msg);
    }
}
