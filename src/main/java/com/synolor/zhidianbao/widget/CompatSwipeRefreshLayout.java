/*
 * A SwipeRefreshLayout that holds back its own gesture handling until the finger has moved at
 * least 300 pixels vertically from where it went down. Until then, child views get the whole
 * gesture.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CompatSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mStartY;
    private float mEndY;
    private float mDeltaY;

    public CompatSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CompatSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下时 记录y
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE://移动时 计算垂直位移，小于300则不拦截
                mEndY = ev.getY();
                mDeltaY = Math.abs(mEndY - mStartY);
                // The distance is raw pixels from getY and is not scaled for screen density. For
                // example, a press at y=100 moved to y=350 gives 250 and stays with the children,
                // while a move to y=420 gives 320 and reaches the refresh logic.
                if (mDeltaY<300) {//垂直方向
                    return false;
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                mStartY = 0;
                mEndY = 0;
                mDeltaY = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
