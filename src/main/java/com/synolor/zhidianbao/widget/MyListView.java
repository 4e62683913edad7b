/*
 * A ListView that reports the height of all its rows, so that they show at once inside an outer
 * scrolling view.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，用于ScrollView中
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 同ExpandedGridView：以最大高度AT_MOST测量，ListView的高度即所有行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec((Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        // The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
