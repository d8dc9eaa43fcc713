/*
 * Shows a full-width bottom menu dialog built from the foot_menu layout, into which callers add
 * LongClickOpenMenuItem rows through addMenuItem. Each row is bound with this dialog as both its
 * dialog and its callback. A row click therefore dismisses the dialog and then reaches
 * onMenuItemClick, which forwards the row's what, obj and arg values as a Message to the Handler
 * given at construction. showError swaps the friend placeholder for an error view whose text comes
 * from a string resource. All views are looked up once in the constructor, so addMenuItem and
 * showError can be called before the dialog is shown.
 */
package com.dorvezo.biaobai.meun.longclick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.meun.MenuItemClickCallback;
import com.c.util.DeviceHelper;
import com.image.options.DisplayOptions;
import com.image.loader.ImageLoader;

@SuppressLint({"InflateParams", "HandlerLeak"})
public final class FriendMenuDialog extends AlertDialog implements
		MenuItemClickCallback {

	private Context context = null;
	private View contentView = null;
	private Handler handler = null;

	// 好友信息
	private FriendEntity friend = null;

	// 菜单
	private LinearLayout menuContainer = null;

	// 对方信息
	private View placeholderView = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private ImageView avatarView = null;

	// 出错信息
	private View errorView = null;
	private TextView messageText = null;

	private DisplayOptions avatarOptions = ImageLoader.createOptions(
			R.drawable.default_avatar_icon, R.drawable.default_avatar_icon,
			R.drawable.default_avatar_icon);

	public FriendMenuDialog(Context context, Handler handler) {
		super(context);
		// 构造时加载
		this.context = context;
		this.handler = handler;
		this.friend = null;

		// Inflated with a null root, so the layout's own root params are dropped; onCreate
		// supplies MATCH_PARENT by WRAP_CONTENT when it attaches the view.
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.foot_menu, null);

		// 遮盖设置为不可见
		errorView = contentView.findViewById(R.id.block_bg);
		// The error overlay starts hidden; only showError makes it visible.
		errorView.setVisibility(View.GONE);

		placeholderView = contentView.findViewById(R.id.placeholder);
		messageText = (TextView) contentView.findViewById(R.id.message_text);

		nameText = (TextView) contentView.findViewById(R.id.name_field);
		phoneText = (TextView) contentView.findViewById(R.id.phone_field);
		avatarView = (ImageView) contentView.findViewById(R.id.avatar_view);
		menuContainer = (LinearLayout) contentView
				.findViewById(R.id.menu_container);

		if (friend == null) {
			return;
		}

		if (friend.isPhoneFriend()) {
			nameText.setText(friend.friend_phone_book_name);
			phoneText.setText(DeviceHelper.formatPhoneNumber(friend.friend_ys_phone));
			avatarView.setImageResource(R.drawable.phone_friend_avatar_image);
		} else if (friend.isSessionFriend()) {
			if (friend.isMeCreater()) {
				nameText.setText(friend.me_create_session_friend_nick);
				phoneText.setText(DeviceHelper.formatPhoneNumber(friend.friend_ys_phone));
				avatarView.setImageResource(R.drawable.phone_friend_avatar_image);
			} else {
				nameText.setText(friend.service_set_name);
				phoneText.setText(BiaoBaiApplication.getContext().getString(
						R.string.session_friend_phone_default));

				if (friend.friend_status == 2) {
					avatarView
							.setImageResource(R.drawable.weixin_friend_avatar_image);
				} else {
					SessionViewHolder.loadAvatar(avatarView, friend.service_set_avatar, avatarOptions);
				}
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, because AlertDialog installs its own layout there; setting it
		// afterwards replaces that layout with this view.
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 宽度占满屏幕
		int width;
		// With a null context the width falls back to 0. Otherwise it is the default display's
		// width in pixels, e.g. 1080 on a 1080×1920 screen, which makes the dialog span the
		// screen.
		if (context == null) {
			width = 0;
		} else {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
		}
		lp.width = width;
		// The attributes must be written back to the window for the width change to take effect.
		getWindow().setAttributes(lp);
	}

	public final void addMenuItem(Activity mainTabActivity, int titleResId,
			int titleColorResId, int clickWhat, boolean needBack,
			Object thisObj, int intObj) {
		// Rows are skipped when the activity is null; the row view is created from the activity,
		// not from the dialog's context.
		if (menuContainer != null && mainTabActivity != null) {
			LongClickOpenMenuItem menuItem = new LongClickOpenMenuItem(
					mainTabActivity);
			// This dialog is passed twice: once as the dialog the row dismisses and once as the
			// callback it notifies. bind always sets arg2 to 0.
			menuItem.bind(titleResId, titleColorResId, clickWhat, needBack,
					this, this, thisObj, intObj);
			// Rows appear in the order of the addMenuItem calls.
			menuContainer.addView(menuItem);
		}
	}

	@Override
	public final void onMenuItemClick(int what, Object obj, int arg1, int arg2) {
		// With no handler, every click is ignored, including the what == 1 case.
		if (handler != null) {
			if (what == 1) {
				dismiss();
			} else {
				// Any other what is forwarded unchanged, e.g. a row bound with clickWhat 3 and
				// intObj 7 sends what=3, arg1=7, arg2=0, with thisObj as obj.
				Message msg = new Message();
				msg.what = what;
				msg.obj = obj;
				msg.arg1 = arg1;
				msg.arg2 = arg2;
				handler.sendMessage(msg);
			}
		}
	}

	public final void showError(int errorResId) {
		// Resolved from the application context, not from the dialog's context.
		String strError = BiaoBaiApplication.getContext().getString(errorResId);

		if (placeholderView != null && errorView != null) {
			// An empty message string or a missing message view leaves the placeholder showing and
			// the error hidden.
			if (!TextUtils.isEmpty(strError) && messageText != null) {
				errorView.setVisibility(View.VISIBLE);
				placeholderView.setVisibility(View.GONE);
				messageText.setText(strError);
			}
		}
	}
}
