/*
 * A button that keeps its compound drawable and its text grouped in the middle instead of pinned
 * to the edges. After layout, a top drawable and the text are centered vertically through padding.
 * While drawing, a left drawable is centered horizontally through padding, and a right drawable
 * through padding plus a canvas shift. Both paths measure the text with the button's own paint and
 * add the drawable's intrinsic size and the drawable padding.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class DrawableCenterButton extends AppCompatButton {
    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawableTop = getCompoundDrawables()[1]; // 0:drawableLeft,  1//top, 2///right, 3//bottom
        if (drawableTop != null) {
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            int textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));  //descent : 表示字体底部到baseline的距离, ascent : 表示baseline到字体顶部的距离
            float contentHeight = textHeight + drawableTop.getIntrinsicHeight() + getCompoundDrawablePadding();  //Drawable的padding距离
            // Example: a button 120 px high with text 20 px tall, a 48 px top drawable and 8 px
            // drawable padding gives content of 76, so top and bottom padding are both (120 - 76)
            // / 2 = 22.
            setPadding(0, (int) (getHeight() - contentHeight) / 2, 0, (int) (getHeight() - contentHeight) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The left drawable is checked first, so when both left and right drawables are set the
        // right one plays no part in the centering.
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: width 300, text 100, drawable 24 and padding 8 make a body of 132, so
                // 84 px goes on each side. The padding is set before super.onDraw draws with it.
                setPadding((int) (getWidth() - bodyWidth) / 2, 0, (int) (getWidth() - bodyWidth) / 2, 0);
            } else if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For a right drawable, all spare width goes to the right padding and the canvas
                // is shifted by half of it. With the same numbers, the right padding is 168 and
                // the shift is 84.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
