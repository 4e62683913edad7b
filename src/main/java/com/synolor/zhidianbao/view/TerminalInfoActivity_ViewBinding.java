package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

/**
 * Assigns each of the activity's view fields by looking its id up in a source view and casting it
 * to the field's type. It also wires the toggle button to onViewClicked through a debouncing click
 * listener. unbind undoes this: it clears the target, nulls every bound field and detaches the
 * listener. A binding can be unbound only once, and a second call throws.
 */
public class TerminalInfoActivity_ViewBinding implements Unbinder {
  private TerminalInfoActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View btnToggleView;

  @UiThread
  public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalInfoActivity_ViewBinding(final TerminalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", FrameLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mCrvModel = Utils.findRequiredViewAsType(source, R.id.crv_model, "field 'mCrvModel'", CommonRowView.class);
    target.mCrvProvider = Utils.findRequiredViewAsType(source, R.id.crv_provider, "field 'mCrvProvider'", CommonRowView.class);
    target.mCrvCommunication = Utils.findRequiredViewAsType(source, R.id.crv_communication, "field 'mCrvCommunication'", CommonRowView.class);
    target.mCrvVersion = Utils.findRequiredViewAsType(source, R.id.crv_version, "field 'mCrvVersion'", CommonRowView.class);
    target.mCrvIp = Utils.findRequiredViewAsType(source, R.id.crv_ip, "field 'mCrvIp'", CommonRowView.class);
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
    target.llUpdatingTip = Utils.findRequiredViewAsType(source, R.id.ll_updating_tip, "field 'llUpdatingTip'", LinearLayout.class);
    // Fetched as a plain View first because the same view is both cast into the field and kept for
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_toggle, "field 'btnToggle' and method 'onViewClicked'");
    target.btnToggle = Utils.castView(view, R.id.btn_toggle, "field 'btnToggle'", Button.class);
    btnToggleView = view;
    // The anonymous listener captures target, so it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalInfoActivity target = this.target;
    // The target is cleared first, so any later call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mLlAvatar = null;
    target.mTvNumber = null;
    target.mCrvModel = null;
    target.mCrvProvider = null;
    target.mCrvCommunication = null;
    target.mCrvVersion = null;
    target.mCrvIp = null;
    target.numberProgressBar = null;
    target.llUpdatingTip = null;
    target.btnToggle = null;

    // Detaching the listener drops its reference to the activity.
    btnToggleView.setOnClickListener(null);
    btnToggleView = null;
  }
}
