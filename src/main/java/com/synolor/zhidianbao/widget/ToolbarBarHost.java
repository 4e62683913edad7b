/*
 * A vertical LinearLayout that, once its XML children are inflated, looks up a TLDToolbar with id
 * toolbar and a FrameLayout with id toolbarContentView and keeps them for callers. The getters and
 * setTitle depend on onFinishInflate having run; before that both fields are null.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.synolor.zhidianbao.R;

public class ToolbarBarHost extends LinearLayout {
    private TLDToolbar mToolbar;
    private FrameLayout mContentView;

    public ToolbarBarHost(final Context context) {
        this(context, null);
    }

    public ToolbarBarHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarBarHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Every constructor reaches this after super has read the XML attributes, so it overrides
        // any orientation declared there.
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mToolbar = (TLDToolbar) findViewById(R.id.toolbar);
        // A layout without either id fails at inflation with IllegalArgumentException. A view with
        // the id but of another type fails with ClassCastException at the cast.
        if(mToolbar == null) {
            throw new IllegalArgumentException("No Toolbar with the id R.id.toolbar found in the layout.");
        }

        mContentView = (FrameLayout) findViewById(R.id.toolbarContentView);
        if(mContentView == null) {
            throw new IllegalArgumentException("No FrameLayout with the id R.id.toolbarContentView found in the layout.");
        }
    }

    public TLDToolbar getToolbar() {
        return mToolbar;
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public void setTitle(CharSequence title){
        mToolbar.setTitle(title);
    }
}
