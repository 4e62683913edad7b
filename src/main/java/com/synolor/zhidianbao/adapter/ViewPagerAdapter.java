/*
 * Turns a list of already built views into ViewPager pages. A view is added to the container when
 * its page is created and removed when the page is destroyed. The view itself is returned as the
 * page key, and isViewFromObject matches it by identity.
 */
package com.synolor.zhidianbao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组View（如图表）为页面的PagerAdapter，View本身即页面的key
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public ViewPagerAdapter(Context context, List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // 页面View会在重建后的ViewPager中再次使用，先从原来的父View中移除
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // instantiateItem returned the view as the key, so the key can be cast back to View and
        // removed directly.
        container.removeView((View) object);
    }
}
