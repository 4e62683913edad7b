/*
 * Binds the views of a ListDialog's layout to its fields and sends clicks on its cancel and done
 * buttons to its onViewClicked method; unbind undoes both. The one-argument constructor searches
 * the dialog window's decor view, while the two-argument one accepts any root view. Each required
 * lookup throws if the id is missing or the view has another type, and the quoted description
 * names the field in that error. unbind may be called only once per binding.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Listdialog 静态注解包装类
 */


public class ListDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private ListDialog target;

    /**
     * Kept separately so unbind can detach the listeners after the dialog's own fields have been
     * nulled.
     */
    private View mCancelView;
    private View mDoneView;

    @UiThread
    public ListDialog_ViewBinding(ListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListDialog_ViewBinding(final ListDialog target, View source) {
        this.target = target;

        target.mTvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'mTvTitile'", TextView.class);
        target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mRecyclerContent'", SwipeMenuRecyclerView.class);

        View temp;
        // The view is found once and then cast, so the same instance both fills mTvCancel and
        // receives the click listener.
        temp = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(temp, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        mCancelView = temp;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once rather than twice.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        temp = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
        target.mTvDone = Utils.castView(temp, R.id.tv_done, "field 'mTvDone'", TextView.class);
        mDoneView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        ListDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitile = null;
        target.mRecyclerContent = null;
        target.mTvCancel = null;
        target.mTvDone = null;
        target.mLlBottomContainer = null;

        // Removing the listeners drops the anonymous classes' references to the dialog held by the
        // views.
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        mDoneView.setOnClickListener(null);
        mDoneView = null;
    }
}
