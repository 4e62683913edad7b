// Stand-in for the contrarywind WheelView, which no registry serves: a plain View that draws the
// adapter's current item in the centre colour with its neighbours above and below, and moves the
// current item by one for each row height the finger drags up or down.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    private static final int VISIBLE_ROWS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mGravity = Gravity.CENTER;
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        mRowHeight = mPaint.getTextSize() * 2;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
    }

    public void setCurrentItem(int currentItem) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        mCurrentItem = Math.max(0, Math.min(currentItem, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        float x;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                x = getPaddingLeft();
                break;
            case Gravity.RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                x = getWidth() - getPaddingRight();
                break;
            default:
                mPaint.setTextAlign(Paint.Align.CENTER);
                x = getWidth() / 2f;
                break;
        }
        float centerY = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int offset = -1; offset <= 1; offset++) {
            int index = mCurrentItem + offset;
            if (index < 0 || index >= mAdapter.getItemsCount()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? mTextColorCenter : mTextColorOut);
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), x, centerY + offset * mRowHeight, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The wheel moves only by whole rows while the finger is down, and it stops at the
                // first and last items. The library's WheelView also flings with inertia after the
                // finger lifts, then settles on an item with a smooth scroll.
                int rows = (int) ((mDownY - event.getY()) / mRowHeight);
                if (rows != 0) {
                    mDownY -= rows * mRowHeight;
                    setCurrentItem(mCurrentItem + rows);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
