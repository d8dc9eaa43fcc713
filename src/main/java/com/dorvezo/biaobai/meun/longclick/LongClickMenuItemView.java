/*
 * One row of a long-press menu dialog. Each constructor inflates the row layout into the view, and
 * bind then sets the title, an optional color and background, and stores the position, dialog,
 * listener and extra data. Clicking the row dismisses the dialog and then passes the position and
 * data to the listener.
 */
package com.dorvezo.biaobai.meun.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.meun.MenuListener;

/**
 * 长按菜单项
 * 
 */
public class LongClickMenuItemView extends FrameLayout {

    /**
     * 当前菜单项目
     */
    int itemPosition = 0;

    /**
     * 回调接口
     */
    MenuListener menuListener = null;

    /**
     * 显示窗口
     */
    AlertDialog dialog = null;

    /**
     * 菜单附带数据
     */
    Object itemData = null;

    public LongClickMenuItemView(Context context) {
        super(context);
        // 初始化视图
        initView(context);
    }

    public LongClickMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化视图
        initView(context);
    }

    public LongClickMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化视图
        initView(context);
    }

    /**
     * 点击菜单项：关闭窗口并回调
     */
    static void onItemClick(LongClickMenuItemView view) {
        // If either the listener or the dialog was bound as null, the click is ignored. The dialog
        // closes before the callback runs.
        if (view.menuListener != null && view.dialog != null) {
            view.dialog.dismiss();
            view.menuListener.onMenuItemClick(view.itemPosition, view.itemData);
        }
    }

    /**
     * 初始化视图
     * 
     * @param context
     */
    private void initView(Context context) {
        // With a null context nothing is inflated.
        if (context != null) {
            // 通过系统服务获取视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view itself is the root, so the row's children attach directly to it and the
            // lookups in bind find them.
            inflater.inflate(R.layout.custom_menu_long_click_menu_item, this);
        }
    }

    /**
     * 设置参数
     * 
     * @param title
     * @param position
     * @param listener
     */
    public final void bind(//
            int title, int titleColor, int position, boolean drawBottom, //
            AlertDialog dialog, MenuListener listener, Object data) {

        // title must be a string resource id.
        String text = BiaoBaiApplication.getContext().getString(title);

        this.itemData = data;
        this.itemPosition = position;
        this.menuListener = listener;
        this.dialog = dialog;

        // 文本
        TextView menuText = (TextView) findViewById(R.id.lm_time_text);
        menuText.setText(text);
        // A zero titleColor keeps the layout's color; any other value is used as a color resource
        // id.
        if (titleColor != 0) {
            menuText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(titleColor));
        }
        // 背景
        View container = findViewById(R.id.lm_item_base_layout);
        // 是否显示背景
        if (drawBottom) {
            // 设置背景色
            container.setBackgroundResource(R.drawable.button_dialog_one_image);
        }

        // 设置点击事件
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static handler is given this row.
                onItemClick(LongClickMenuItemView.this);
            }
        });
    }
}
