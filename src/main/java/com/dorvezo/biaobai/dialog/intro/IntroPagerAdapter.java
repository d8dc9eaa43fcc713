/*
 * Supplies one intro page per adjective from BiaoBaiTextGenerator. Each page is inflated with the
 * application context, added to the pager, and given its title and description through an
 * IntroPageHolder. The page view itself serves as the key object, which isViewFromObject checks by
 * identity.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.gotobiaobai.Adjective;
import com.dorvezo.biaobai.activity.gotobiaobai.BiaoBaiTextGenerator;
import com.c.util.ListUtils;

import java.util.List;

/**
 * 起页适配器
 */
public final class IntroPagerAdapter extends PagerAdapter {

	/**
	 * Adjectives that supply each page's title and description, taken from the generator when the
	 * adapter is constructed.
	 */
	private List<Adjective> items = null;

	private Context context = null;

	public IntroPagerAdapter() {
		context = BiaoBaiApplication.getContext();
		items = BiaoBaiTextGenerator.getInstance().getAdjectives();
	}

	@Override
	public void destroyItem(View container, int index, Object object) {

	}

	@Override
	public Object instantiateItem(View container, int position) {

		View rootView = container;
		// A null container makes the method return null without building anything.
		if (container != null) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.intro_page, null);

			if (rootView == null)
				return rootView;

			// 将新的页面加入容器
			ViewPager pager = (ViewPager) container;
			// The page is inserted at the child index equal to its position.
			pager.addView(rootView, position);

			// 获取页面的Holder进行赋值
			IntroPageHolder pageHolder = null;
			Object o = rootView.getTag();
			// A freshly inflated view has no tag, so a holder is created and attached here.
			if (o == null || !(o instanceof IntroPageHolder)) {
				pageHolder = new IntroPageHolder(this, rootView);
				rootView.setTag(pageHolder);

				Adjective item = null;
				// A position past the end of the list leaves the page's texts as the layout
				// defines them.
				if (items.size() > 0 && position < items.size())
					item = items.get(position);

				if (item != null && pageHolder.itemView != null) {
					String positionTag = "position=" + position;
					pageHolder.titleView.setText(item.title);
					pageHolder.contentView.setText(item.description);
				}
			}
		}
		return rootView;
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The identity check works because instantiateItem returns the page view itself.
		return arg0 == arg1;
	}

}
