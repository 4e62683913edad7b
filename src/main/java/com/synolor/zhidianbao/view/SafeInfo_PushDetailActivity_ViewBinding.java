/*
 * Links SafeInfo_PushDetailActivity's title and content fields to the tv_title and tv_content
 * views, found under the window's decor view or a given root. A lookup fails when a view is absent
 * or of the wrong type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SafeInfo_PushDetailActivity_ViewBinding implements Unbinder {
  private SafeInfo_PushDetailActivity target;

  @UiThread
  public SafeInfo_PushDetailActivity_ViewBinding(SafeInfo_PushDetailActivity target) {
    // The decor view holds the inflated layout only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeInfo_PushDetailActivity_ViewBinding(SafeInfo_PushDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInfo_PushDetailActivity target = this.target;
    // The target is cleared before the view fields, so this binding cannot be reused after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
