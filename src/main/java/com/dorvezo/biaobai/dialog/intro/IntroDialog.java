/*
 * Shows the intro as a screen-wide dialog holding a ViewPager of pages built from
 * BiaoBaiTextGenerator adjectives, with a dot indicator, an image and next or finish buttons. The
 * page-change listener calls onPageSelected, which updates the image, the indicator and the
 * buttons. The next button calls updateButtons(true) to move forward one page, and the finish
 * button or a cancel dismisses the dialog.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.gotobiaobai.BiaoBaiTextGenerator;
import com.dorvezo.biaobai.dialog.BaseDialog;
import com.dorvezo.biaobai.view.movepoint.MovePointView;

/**
 * 简介窗口
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public final class IntroDialog extends BaseDialog {

	private Activity activity = null;

	private View rootView = null;

	private Button nextButton = null;

	private Button finishButton = null;

	private MovePointView pageIndicator = null;

	private ImageView pageImage = null;

	private ViewPager pager = null;

	private IntroPagerAdapter adapter = null;

	public IntroDialog(Activity activity) {
		super(activity, (byte) 0);

		this.activity = activity;

		rootView = LayoutInflater.from(activity).inflate(R.layout.intro, null);

		pageImage = (ImageView) rootView.findViewById(R.id.intro_page_image);

		pager = (ViewPager) rootView
				.findViewById(R.id.intro_description_viewpager);
		pager.setOnPageChangeListener(new IntroPageChangeListener(this));
		adapter = new IntroPagerAdapter();
		pager.setAdapter(adapter);
		// The offscreen limit equals the generator's adjective count, so once a page is built the
		// pager keeps it alive.
		pager.setOffscreenPageLimit(BiaoBaiTextGenerator.getInstance()
				.getAdjectiveCount());

		pageIndicator = (MovePointView) rootView.findViewById(R.id.indicator);
		// The indicator gets one point per adjective, as counted by the generator.
		pageIndicator.initPoints(activity, BiaoBaiTextGenerator.getInstance()
				.getAdjectiveCount());
		pageIndicator.setPointResources(R.drawable.ic_intro_page_indicator_selected,
				R.drawable.ic_intro_page_indicator_unselected);

		finishButton = (Button) rootView
				.findViewById(R.id.sdk_common_close_button);
		finishButton.setOnClickListener(new IntroCloseListener(this));

		nextButton = (Button) rootView
				.findViewById(R.id.sdk_common_next_button);
		nextButton.setOnClickListener(new IntroNextListener(this));

		// Sets the image and indicator for page 0; the next two lines then set the buttons for the
		// first page, whatever updateButtons chose from the pager's children at this point.
		onPageSelected(0);
		finishButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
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

		// 窗口宽度与屏幕宽度一致
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		Context context = activity;
		int width;
		// Without an activity, the width becomes 0.
		if (context == null) {
			width = 0;
		} else {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
		}
		attributes.width = width;
		getWindow().setAttributes(attributes);

		this.setOnCancelListener(new IntroCancelListener(this));
	}

	/**
	 * 当位置改变的时候
	 * 
	 * @param arg0
	 */
	void onPageSelected(int arg0) {
		if (pageIndicator == null || pageImage == null)
			return;

		// Pages 0 to 2 show the main image; page 3 and beyond show the upload image.
		switch (arg0) {
		case 0:
		case 1:
		case 2:
			pageImage.setImageResource(R.drawable.ic_intro_page_main);
			break;
		default:
			pageImage.setImageResource(R.drawable.ic_intro_page_upload);
			break;
		}
		pageIndicator.setSelect(arg0);

		// Passing false only refreshes the buttons, so a swipe never moves the pager forward by
		// another page.
		updateButtons(false);
	}

	/**
	 * 更新按钮信息
	 * 
	 * @param shouldJump
	 *            指示是否应该跳到下一页
	 */
	void updateButtons(boolean shouldJump) {

		if (null == pager || null == finishButton || null == nextButton) {
			return;
		}

		int index = pager.getCurrentItem();
		// The current item is compared with the number of child views the pager holds, not with
		// the adapter's page count.
		int childCount = pager.getChildCount();

		// Example: with 4 children, index 3 shows finish and hides next; index 1 shows next, and
		// when shouldJump is true it moves to page 2, whose page-change callback refreshes the
		// buttons again.
		if (index >= childCount - 1) {
			finishButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		}

		else {
			finishButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);

			if (shouldJump)
				pager.setCurrentItem(index + 1);
		}
	}

}
