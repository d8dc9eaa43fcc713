/*
 * Supplies guide pages to the ViewPager. For each position it inflates the page layout, adds it to
 * the pager and shows that page's drawable. The inflated view is itself the page key, so
 * isViewFromObject compares by identity. destroyItem leaves views in place.
 */
package com.dorvezo.biaobai.activity.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.c.util.ListUtils;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {

    private List<GuidePage> pages = null;
    private Context context = BiaoBaiApplication.getContext();

    public GuidePagerAdapter(List<GuidePage> pages) {
        this.pages = pages;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        // 空实现, 什么都不用做
    }

    @Override
    public final int getCount() {
        // Returns zero when ListUtils reports the list empty, otherwise its size; the activity
        // passes four pages.
        return ListUtils.isEmpty(pages) ? 0 : pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View pageView = null;
        if (container != null) {
            // The layout is inflated without a parent and then inserted at index 0 of the pager; a
            // null container returns null.
            pageView = LayoutInflater.from(this.context).inflate(R.layout.guide_pager_image, null);
            if (pageView != null) {
                ((ViewPager) container).addView(pageView, 0);
                // position must lie within the list, or get throws.
                GuidePage page = pages.get(position);
                if (page != null) {
                    ImageView imageView = (ImageView) pageView.findViewById(R.id.guide_pager_imageview);
                    imageView.setImageResource(page.imageRes);
                }
            }
        }
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
