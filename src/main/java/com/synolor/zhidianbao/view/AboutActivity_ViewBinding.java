/*
 * Connects AboutActivity's annotated fields to views found by id under a root view. It routes taps
 * on the new-version row and the feedback row to onViewClicked. unbind reverses this by clearing
 * the fields and both click listeners, and it may run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Each view that received a click listener is kept here so unbind can remove that listener.
   */
  private View view2131230983;

  private View view2131230813;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mIvNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'mIvNewVersion'", ImageView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
    // The row serves as both a field and a click target, so it is looked up once, fails if
    // missing, and is then cast.
    view = Utils.findRequiredView(source, R.id.ll_new_version, "field 'mLlNewVersion' and method 'onViewClicked'");
    target.mLlNewVersion = Utils.castView(view, R.id.ll_new_version, "field 'mLlNewVersion'", LinearLayout.class);
    view2131230983 = view;
    // DebouncingOnClickListener ignores rapid repeat taps and passes the tapped view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_feedback, "field 'mCrvFeedback' and method 'onViewClicked'");
    target.mCrvFeedback = Utils.castView(view, R.id.crv_feedback, "field 'mCrvFeedback'", CommonRowView.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mIvNewVersion = null;
    target.mTvNewVersion = null;
    target.mLlNewVersion = null;
    target.mCrvFeedback = null;

    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
