/*
 * Each of the five profile rows is looked up once, cast to CommonRowView for the activity's field,
 * and kept in one of the numbered view fields so that unbind can detach its listener. Every
 * listener passes the clicked view itself to the single onViewClicked, so the activity has to tell
 * the rows apart by the view it receives. unbind nulls the five activity fields first and then
 * clears each stored listener.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

/**
 * Binds the five rows of the profile screen and sends a click on any of them to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The numbered fields are matched to rows only by the assignments in the constructor: avatar,
   * name, sex, phone and modify-password, in declaration order.
   */
  private View view2131230829;

  private View view2131230831;

  private View view2131230834;

  private View view2131230832;

  private View view2131230833;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this row, so a missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.crv_avatar, "field 'mCrvAvatar' and method 'onViewClicked'");
    target.mCrvAvatar = Utils.castView(view, R.id.crv_avatar, "field 'mCrvAvatar'", CommonRowView.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, which the activity can compare with its row fields or check by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_name, "field 'mCrvName' and method 'onViewClicked'");
    target.mCrvName = Utils.castView(view, R.id.crv_name, "field 'mCrvName'", CommonRowView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_sex, "field 'mCrvSex' and method 'onViewClicked'");
    target.mCrvSex = Utils.castView(view, R.id.crv_sex, "field 'mCrvSex'", CommonRowView.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_phone, "field 'mCrvPhone' and method 'onViewClicked'");
    target.mCrvPhone = Utils.castView(view, R.id.crv_phone, "field 'mCrvPhone'", CommonRowView.class);
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_modify_pwd, "field 'mCrvModifyPwd' and method 'onViewClicked'");
    target.mCrvModifyPwd = Utils.castView(view, R.id.crv_modify_pwd, "field 'mCrvModifyPwd'", CommonRowView.class);
    view2131230833 = view;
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
    UserInfoActivity target = this.target;
    // target is nulled before any views are touched, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrvAvatar = null;
    target.mCrvName = null;
    target.mCrvSex = null;
    target.mCrvPhone = null;
    target.mCrvModifyPwd = null;

    // Listeners are cleared in the same order the rows were bound.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
