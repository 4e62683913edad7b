/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends taps on eight of
 * them to the fragment's single onViewClicked handler. The constructor looks up each view in the
 * given root by id and stores it on the fragment. For each clickable view it also keeps a private
 * reference, so that unbind can still reach the view after the fragment fields are nulled. unbind
 * must follow the constructor exactly once; it clears the fragment fields and listeners, and a
 * second call throws.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Private copies of the clickable views, kept only so unbind can remove their listeners after
   * the matching fragment fields have been set to null.
   */
  private View rlUserInfoView;

  private View crvInstallView;

  private View crvInstructionView;

  private View crvQuestionView;

  private View crvAboutView;

  private View crvLogoutView;

  private View crvUpdateFirmwareView;

  private View crvSafeInfoView;

  /**
   * Must run on the UI thread with a source that contains every listed id; the quoted descriptions
   * name the field or method in the exception thrown when an id is missing or has the wrong view
   * type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // The untyped view is fetched first so the same reference can be cast into the field, stored
    // privately and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until a task
    // posted to the main thread re-enables them, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows share one handler, so the fragment has to tell them apart by the id of
        // the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_install, "field 'mCrvInstall' and method 'onViewClicked'");
    target.mCrvInstall = Utils.castView(view, R.id.crv_install, "field 'mCrvInstall'", CommonRowView.class);
    crvInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_instruction, "field 'mCrvInstruction' and method 'onViewClicked'");
    target.mCrvInstruction = Utils.castView(view, R.id.crv_instruction, "field 'mCrvInstruction'", CommonRowView.class);
    crvInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_question, "field 'mCrvQuestion' and method 'onViewClicked'");
    target.mCrvQuestion = Utils.castView(view, R.id.crv_question, "field 'mCrvQuestion'", CommonRowView.class);
    crvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_about, "field 'mCrvAbout' and method 'onViewClicked'");
    target.mCrvAbout = Utils.castView(view, R.id.crv_about, "field 'mCrvAbout'", CommonRowView.class);
    crvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_logout, "field 'mCrvLogout' and method 'onViewClicked'");
    target.mCrvLogout = Utils.castView(view, R.id.crv_logout, "field 'mCrvLogout'", CommonRowView.class);
    crvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_update_firmware, "field 'mCrvUpdateFirmware' and method 'onViewClicked'");
    target.mCrvUpdateFirmware = Utils.castView(view, R.id.crv_update_firmware, "field 'mCrvUpdateFirmware'", CommonRowView.class);
    crvUpdateFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_safe_info, "field 'mCrvSafeInfo' and method 'onViewClicked'");
    target.mCrvSafeInfo = Utils.castView(view, R.id.crv_safe_info, "field 'mCrvSafeInfo'", CommonRowView.class);
    crvSafeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so no private copy is kept and unbind only clears the field.
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mIvArrow = null;
    target.mRlUserInfo = null;
    target.mCrvInstall = null;
    target.mCrvInstruction = null;
    target.mCrvQuestion = null;
    target.mCrvAbout = null;
    target.mCrvLogout = null;
    target.mCrvUpdateFirmware = null;
    target.mCrvSafeInfo = null;
    target.tvMsgCount = null;

    // Listeners are removed through the private copies because the fragment's own fields were
    // cleared just above.
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    crvInstallView.setOnClickListener(null);
    crvInstallView = null;
    crvInstructionView.setOnClickListener(null);
    crvInstructionView = null;
    crvQuestionView.setOnClickListener(null);
    crvQuestionView = null;
    crvAboutView.setOnClickListener(null);
    crvAboutView = null;
    crvLogoutView.setOnClickListener(null);
    crvLogoutView = null;
    crvUpdateFirmwareView.setOnClickListener(null);
    crvUpdateFirmwareView = null;
    crvSafeInfoView.setOnClickListener(null);
    crvSafeInfoView = null;
  }
}
