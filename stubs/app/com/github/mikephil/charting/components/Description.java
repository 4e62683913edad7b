// Stand-in for MPAndroidChart's Description, which no registry serves: a text drawn at the given
// position, or at the chart's bottom right when none is set.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";
    private boolean mHasPosition;
    private float mX;
    private float mY;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setPosition(float x, float y) {
        mHasPosition = true;
        mX = x;
        mY = y;
    }

    public boolean hasPosition() {
        return mHasPosition;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
