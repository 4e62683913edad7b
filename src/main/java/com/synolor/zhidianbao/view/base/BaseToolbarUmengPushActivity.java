/*
 * Applies the same toolbar wrapping as BaseToolbarActivity, built on BaseActivityUmengPush. The
 * toolbar_content layout is set on first need, and onContentChanged finds the ToolbarBarHost and
 * wires its buttons. Titles are shown by the host. Unlike BaseToolbarActivity, the toolbar is not
 * made the support action bar.
 */
package com.synolor.zhidianbao.view.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.TLDToolbar;
import com.synolor.zhidianbao.widget.ToolbarBarHost;

import nucleus.presenter.Presenter;

/**
 * The base activity of all toolbar activity
 *
 * @param <P> The type of the presenter is defined by the user.
 */
public abstract class BaseToolbarUmengPushActivity<P extends Presenter> extends BaseActivityUmengPush<P>
        implements TLDToolbar.OnButtonClickListener {

    ToolbarBarHost mToolbarHost;

    public void setToolbarContentView(int layoutResId) {
        FrameLayout contentView = getContentView();
        contentView.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, contentView);
    }

    public FrameLayout getContentView() {
        ensureLayout();
        return mToolbarHost.getContentView();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    private void ensureLayout() {
        // setContentView leads to onContentChanged, which assigns mToolbarHost before this
        // returns.
        if (!verifyLayout()) setContentView(createLayout());
    }

    @Override
    public void setTitle(CharSequence title) {
        // The activity's own title is cleared so that only the host shows one.
        super.setTitle(null);
        mToolbarHost.setTitle(title);
    }

    private boolean verifyLayout() {
        return mToolbarHost != null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onPreContentChanged();
    }

    /**
     * Invoked when setContentView() now
     */
    public void onPreContentChanged() {
        mToolbarHost = (ToolbarBarHost) findViewById(R.id.toolbarHost);
        getToolbar().setOnButtonClickListener(this);
        // Clears the host's title after each new layout.
        setTitle(null);
    }

    public TLDToolbar getToolbar() {
        ensureLayout();
        return mToolbarHost.getToolbar();
    }

    @Override
    public void onActionButtonClick(View v) {

    }

    @Override
    public void onBackButtonClick(View v) {
        // A back button click behaves like the system back key.
        onBackPressed();
    }


    protected int createLayout() {
        return R.layout.toolbar_content;
    }
}
