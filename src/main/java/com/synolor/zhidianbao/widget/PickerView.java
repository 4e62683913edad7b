/*
 * Draws the selected string of a list in the middle, with its neighbours above and below. A
 * vertical drag steps the selection by one item for each row height dragged. setData and
 * setSelected change the index without notifying anyone. onTouchEvent moves the index during a
 * drag and reports the new string to the listener only on release, and only if it differs from
 * where the drag began.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直排列的文字，中间一行为选中项，上下拖动一行高度切换一项，松手后回调选中的文字
 */
public class PickerView extends View {

    private static final int VISIBLE_ROWS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text size. At 16 sp on a screen with a scaled density of 2, the text is 32 px, a
     * row is 64 px and the view asks for 192 px.
     */
    private final float mRowHeight;
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private int mSelectedColor = 0xFF1E88E5;
    private int mNormalColor = 0xFFA8A8A8;
    /**
     * Moved by whole rows as they are consumed, so a drag shorter than a row carries its remainder
     * into the next move.
     */
    private float mLastDownY;
    private int mDownSelected;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = mPaint.getTextSize() * 2;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Keeps the index inside the new list. An empty list gives max(0, -1) = 0, which
        // getSelectedText guards by returning null.
        mCurrentSelected = Math.max(0, Math.min(mCurrentSelected, mDataList.size() - 1));
        invalidate();
    }

    /**
     * 选中第selected项，不回调
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        invalidate();
    }

    public String getSelectedText() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        // ascent is negative, so this shifts the baseline to put the text's vertical middle at the
        // view's centre.
        float centerY = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int offset = -1; offset <= 1; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? mSelectedColor : mNormalColor);
            canvas.drawText(mDataList.get(index), x, centerY + offset * mRowHeight, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mDownSelected = mCurrentSelected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag upward gives a positive count and moves to later items. The cast
                // truncates toward zero, so with 64 px rows a 100 px drag gives 1 and leaves 36 px
                // pending.
                int rows = (int) ((mLastDownY - event.getY()) / mRowHeight);
                if (rows != 0) {
                    mLastDownY -= rows * mRowHeight;
                    mCurrentSelected = Math.max(0, Math.min(mCurrentSelected + rows, mDataList.size() - 1));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Cancel falls to the default branch, so a cancelled drag keeps its new index
                // without a callback.
                if (mCurrentSelected != mDownSelected && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
