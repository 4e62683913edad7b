/*
 * Binds DiscoverFragment's two clickable rows under the given root view, routing both to
 * onViewClicked; only the inquire row is also stored in a field. The raw row views are kept so
 * unbind can remove their listeners. unbind may run only once.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View crvElectInquireView;

  private View crvElectTimingView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.crv_elect_inquire, "field 'mCrvElectInquire' and method 'onViewClicked'");
    target.mCrvElectInquire = Utils.castView(view, R.id.crv_elect_inquire, "field 'mCrvElectInquire'", CommonRowView.class);
    crvElectInquireView = view;
    // onViewClicked gets the clicked view and must tell the two rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is not stored in any fragment field; only its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.crv_elect_timing, "method 'onViewClicked'");
    crvElectTimingView = view;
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
    DiscoverFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one fragment field was set, so only one needs clearing.
    target.mCrvElectInquire = null;

    // Removing the listeners stops the row views from holding the fragment.
    crvElectInquireView.setOnClickListener(null);
    crvElectInquireView = null;
    crvElectTimingView.setOnClickListener(null);
    crvElectTimingView = null;
  }
}
