/*
 * Measures a vertical RecyclerView as tall as all of its rows laid end to end, so that an outer
 * scrolling view does the scrolling.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直方向、高度为全部行高度之和的LinearLayoutManager，用于ScrollView中展开显示整个列表
 */
public class ExpandedLinearLayoutManager extends LinearLayoutManager {

    public ExpandedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Turning auto-measure off makes RecyclerView call the onMeasure below instead of
        // measuring through a layout pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom();
        // Each item is bound, measured and recycled in turn. For example, 8 px of padding and
        // three 40 px rows with 2 px top and bottom margins and no decorations give 8 + 3 × 44 =
        // 140 px.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            height += getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(child);
        }
        // An exact height from the parent wins over the sum; the width is always the spec's size.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
