/*
 * A single menu row view that inflates foot_menu_item into itself. Once bind is called, it holds
 * the click payload (what, obj, arg1, arg2) along with the dialog and the callback that
 * ItemClickListener reads. The click listener is attached only inside bind, so a row does not
 * react to clicks until it has been bound.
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
import com.dorvezo.biaobai.meun.MenuItemClickCallback;

public class LongClickOpenMenuItem extends FrameLayout {

	// 必须带自定义数据
	int what = 0;
	MenuItemClickCallback callback = null;
	AlertDialog dialog = null;
	Object obj = null;
	int arg1 = 0;
	int arg2 = 0;

	public LongClickOpenMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public LongClickOpenMenuItem(Context context) {
		super(context);
		inflateLayout(context);
	}

	public LongClickOpenMenuItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}
	
	private void inflateLayout(Context context){
		// With a null context nothing is inflated into the row.
		if(context != null){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.foot_menu_item, this);
		}
	}

	public final void bind(int titleResId, int titleColorResId,
			int clickWhat, boolean needBack,
			final AlertDialog clickDialog,
			final MenuItemClickCallback clickCallback, Object thisObj,
			int intObj1) {
		String title = BiaoBaiApplication.getContext().getString(titleResId);

		this.obj = thisObj;
		what = clickWhat;
		callback = clickCallback;
		dialog = clickDialog;
		arg1 = intObj1;
		// No parameter feeds arg2, so it is 0 for every row bound here.
		arg2 = 0;

		TextView titleView = (TextView) findViewById(R.id.item_title);
		titleView.setText(title);
		// A value of 0 keeps the layout's default text color.
		if (titleColorResId != 0) {
			titleView.setTextColor(BiaoBaiApplication.getContext()
					.getResources().getColor(titleColorResId));
		}
		View backView = findViewById(R.id.item_back);
		// The pressed-state background is applied only when needBack is true; the click listener
		// is attached to the back view either way.
		if (needBack) {
			backView.setBackgroundResource(R.drawable.menu_item_pressed);
		}
		backView.setOnClickListener(new ItemClickListener(this));
	}

}
