/*
 * Shows one step of the new-user guide as a full-screen dialog, and a static field keeps at most
 * one open at a time. The constructor inflates the layout and binds the skip, confirm, replay and
 * mute listeners. onCreate sizes the window, fills the text from the GuideItem, starts the
 * entrance animation and sound, and schedules cancel to unlock after 500 ms and the confirm button
 * to appear after 4000 ms. Skip, confirm and back all go through hideWithAnimation. finishGuide
 * releases the player, dismisses the dialog and reports the step, item and proceed flag to the
 * GuideListener.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.dialog.BaseDialog;
import com.dorvezo.biaobai.view.animation.ViewAnimator;

/**
 * 用于弹出新手引导窗口的代码。
 */
@SuppressLint("InflateParams")
public final class GuideDialog extends BaseDialog {

	/**
	 * Non-null while a guide dialog is open; showGuide refuses to open a second one until dismiss,
	 * hideWithAnimation or clearInstance resets it.
	 */
	private static GuideDialog instance = null;

	private Context context = null;

	private View rootView = null;

	private View skipView = null;

	/**
	 * Package-visible so GuideShowConfirmTask can reveal it; the constructor starts it as GONE.
	 */
	View confirmView = null;

	private TextView titleText = null;

	private ImageView playIcon = null;

	private ImageView muteIcon = null;

	private TextView messageText = null;

	private View bubbleView = null;

	/**
	 * Created lazily by playSound, then released and set to null in finishGuide.
	 */
	MediaPlayer player = null;

	/**
	 * Step number passed back to the listener; the skip and go listeners also use it to pick their
	 * event name.
	 */
	int step = 0;

	GuideItem guide = null;

	/**
	 * Set only by GuideGoListener; false means the guide was closed by skip or back.
	 */
	boolean proceed = false;

	GuideListener listener = null;

	/**
	 * Set by GuideEnableCancelTask 500 ms after onCreate; until then hideWithAnimation ignores
	 * skip, confirm and back.
	 */
	boolean cancelEnabled = false;

	/**
	 * Static, so every dialog shares it and a mute carries over to later steps; only 1 and 0 are
	 * ever assigned, and 0 means muted.
	 */
	static float volume = 1.f;

	public static void showGuide(Activity activity, GuideListener listener,
			int step, GuideItem guide) {
		// The call does nothing for a null activity, a null guide, or while another dialog is
		// already open.
		if (null != instance || null == activity || null == guide)
			return;

		instance = new GuideDialog(activity, listener, step, guide);
		instance.show();
	}

	public static void clearInstance() {
		instance = null;
	}

	private GuideDialog(Context context, GuideListener listener, int step,
			GuideItem guide) {
		super(context);

		this.context = context;
		this.step = step;
		this.guide = guide;
		this.listener = listener;

		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.feeling_guide_main, null);
		bubbleView = rootView.findViewById(R.id.guide_bubble);

		skipView = rootView.findViewById(R.id.skip_area);
		skipView.setOnClickListener(new GuideSkipListener(this));

		messageText = (TextView) rootView
				.findViewById(R.id.guide_message_button);

		titleText = (TextView) rootView.findViewById(R.id.guide_title);

		confirmView = rootView.findViewById(R.id.guide_title_button);
		confirmView.setOnClickListener(new GuideGoListener(this));
		confirmView.setVisibility(View.GONE);

		playIcon = (ImageView) rootView.findViewById(R.id.guide_play);
		playIcon.setOnClickListener(new GuideReplayListener(this));

		muteIcon = (ImageView) rootView.findViewById(R.id.guide_mute);
		muteIcon.setOnClickListener(new GuideMuteListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 允许窗口获取焦点并弹出输入法
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// The sizes come from BaseDialog; if either is not positive, the window keeps its default
		// size.
		if (screenWidth > 0 && screenHeight > 0) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = screenWidth;
			lp.height = screenHeight;
			getWindow().setAttributes(lp);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView
					.getLayoutParams();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight;
			rootView.setLayoutParams(layoutParams);
		}

		// 在这个dialog以外触摸dialog不消失。
		setCanceledOnTouchOutside(false);

		if (null != titleText && null != playIcon && null != messageText
				&& null != guide) {
			try {
				// 重置播放图标
				playIcon.setImageResource(R.drawable.ic_dialog_button_play_on);

				// 刷新消息
				titleText.setText(guide.message);
				messageText.setText(guide.buttonLabel);

				// 刷新声音状态
				updateVolumeIcon();
			} catch (Exception e) {

			}
		}

		// 弹出动画
		if (null != skipView && null != bubbleView) {

			// Fades the backdrop from 0 to 1 with no delay and slides the bubble up, then starts
			// the voice clip.
			ViewAnimator.fadeAlpha(skipView, true, 0.f, 1.f, 0L, null);
			ViewAnimator.showFromBottom(bubbleView);

			playSound();

			// Both tasks are posted on skipView, so they run only when this branch is taken.
			skipView.postDelayed(new GuideEnableCancelTask(this), 500);
			skipView.postDelayed(new GuideShowConfirmTask(this), 4000);
		}
	}

	final void updateVolumeIcon() {
		if (null == muteIcon)
			return;

		// Only an exact 0 shows the mute-on icon.
		if (volume == 0.f) {
			muteIcon.setImageResource(R.drawable.ic_dialog_button_mute_on);
		} else {
			muteIcon.setImageResource(R.drawable.ic_dialog_button_mute_off);
		}
	}

	@Override
	public void show() {
		getWindow().setWindowAnimations(
				R.style.FeelingGuideDialogAnimationStyle);

		super.show();
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {

		}

		// Cleared even when the dismiss threw, so a later showGuide is not blocked.
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back is consumed even when hideWithAnimation refuses because cancel is not yet
			// enabled.
			hideWithAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	final void playSound() {
		try {
			// Tapping replay while the clip is playing does nothing.
			if (null != player && player.isPlaying()) {
				return;
			}

			if (null == guide) {
				return;
			}

			playIcon.setImageResource(R.drawable.ic_dialog_button_play_on);

			// The player is built once per dialog and reused on later calls; prepare runs on every
			// call because a replay starts from the player that stopSound left stopped.
			if (null == player) {
				player = new MediaPlayer();
				AssetFileDescriptor file = context.getAssets().openFd(
						guide.soundPath);
				try {
					player.setDataSource(file.getFileDescriptor(),
							file.getStartOffset(), file.getLength());
				} finally {
					// The asset descriptor is closed once setDataSource returns or throws.
					file.close();
				}
				player.setOnCompletionListener(new GuideCompletionListener(
						this));
			}

			// Volume is reapplied on each play, so a mute toggled earlier, even in a previous
			// step's dialog, takes effect.
			player.setVolume(volume, volume);
			player.prepare();
			player.start();
		} catch (Exception e) {
			// Any failure, such as an asset that cannot be opened, switches the icon off and stops
			// whatever player exists.
			stopSound();
		}
	}

	final void stopSound() {
		try {
			// Does nothing until a player exists.
			if (null == playIcon || null == player || null == confirmView) {
				return;
			}

			playIcon.setImageResource(R.drawable.ic_dialog_button_play_off);
			player.stop();
		} catch (Exception e) {

		}
	}

	final void hideWithAnimation() {
		if (null == skipView || null == bubbleView || !cancelEnabled) {
			return;
		}

		// Cleared before the animation starts, so a new guide can be shown while this one is
		// fading out.
		instance = null;

		ViewAnimator.hideToBottom(bubbleView);
		// The fade runs 300 ms from 1 to 0, and a GuideHideListener bound to this dialog handles
		// its end.
		ViewAnimator.fadeAlpha(skipView, true, 1.f, 0.f, 300L,
				new GuideHideListener(this));
	}

	/**
	 * 隐藏动画结束后释放声音、关闭窗口并通知监听器
	 */
	final void finishGuide() {
		// Stops the player first so the icon is switched off; errors from release are ignored.
		stopSound();

		try {
			if (null != player) {
				player.release();
			}
		} catch (Exception e) {

		}
		// Cleared so no later call touches a released player.
		player = null;

		// Dismiss runs before the callback, so instance is already null when the listener starts
		// the next step.
		dismiss();

		if (null != listener) {
			listener.onGuideFinished(step, guide, proceed);
		}
	}
}
