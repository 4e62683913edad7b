/*
 * Binds GetPictureDialog's album and camera labels from a source view and sends clicks on either
 * one, with the clicked view, to onViewClicked. unbind nulls the fields and detaches both
 * listeners. The one-argument constructor takes the dialog window's decor view, so the dialog's
 * content must be set before binding.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class GetPictureDialog_ViewBinding implements Unbinder {
  private GetPictureDialog target;

  /**
   * Held only so unbind can remove each label's listener after the target is released.
   */
  private View view2131231183;

  private View view2131231184;

  @UiThread
  public GetPictureDialog_ViewBinding(GetPictureDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPictureDialog_ViewBinding(final GetPictureDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_album_pic, "field 'mTvAlbumPic' and method 'onViewClicked'");
    target.mTvAlbumPic = Utils.castView(view, R.id.tv_album_pic, "field 'mTvAlbumPic'", TextView.class);
    view2131231183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_pic, "field 'mTvCameraPic' and method 'onViewClicked'");
    target.mTvCameraPic = Utils.castView(view, R.id.tv_camera_pic, "field 'mTvCameraPic'", TextView.class);
    view2131231184 = view;
    // Both listeners call the same method, and the view id passed in selects album or camera
    // there.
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
    GetPictureDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAlbumPic = null;
    target.mTvCameraPic = null;

    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
  }
}
