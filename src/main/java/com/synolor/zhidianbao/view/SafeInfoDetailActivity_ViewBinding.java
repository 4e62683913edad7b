/*
 * Links SafeInfoDetailActivity's title and content fields to the tv_title and tv_content views,
 * looking them up under the window's decor view unless another root is given. A lookup fails when
 * a view is absent or of the wrong type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SafeInfoDetailActivity_ViewBinding implements Unbinder {
  private SafeInfoDetailActivity target;

  @UiThread
  public SafeInfoDetailActivity_ViewBinding(SafeInfoDetailActivity target) {
    // Binding through the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeInfoDetailActivity_ViewBinding(SafeInfoDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInfoDetailActivity target = this.target;
    // The target is cleared before the fields, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
