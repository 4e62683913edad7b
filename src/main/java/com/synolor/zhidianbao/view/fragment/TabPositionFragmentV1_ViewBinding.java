/*
 * Wires TabPositionFragmentV1's fields to views found in the root view it is given, and connects
 * its five clickable views to one shared click handler. The constructor resolves each id in turn
 * and casts it to the field's type. It also keeps the clickable views in fields of its own, and
 * unbind() uses them to remove the listeners after it has nulled the fragment's fields. The
 * constructor is marked for the main thread. The object works only once: target doubles as the
 * bound flag, and a second unbind() throws.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

/**
 * Binds TabPositionFragmentV1's views from frag_manage_position_v1 and sends clicks on the default
 * switch, the three usage rows and the add link to onViewClicked. unbind() reverses all of it.
 */
public class TabPositionFragmentV1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() reads it as proof that the bindings are
   * still live, then nulls it to mark them cleared.
   */
  private TabPositionFragmentV1 target;

  /**
   * Kept apart from target.mSwbToggle so that unbind() can still reach the view to drop its
   * listener after the fragment's field has been nulled. The four fields below serve the same
   * purpose.
   */
  private View swbToggleView;

  private View crvDayView;

  private View crvMonthView;

  private View crvYearView;

  private View textOnclikAddView;

  @UiThread
  public TabPositionFragmentV1_ViewBinding(final TabPositionFragmentV1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description if the layout has no such
    // id. castView does the same if the view is not a SwitchButton, so a layout change shows up at
    // bind time.
    view = Utils.findRequiredView(source, R.id.swb_toggle, "field 'mSwbToggle' and method 'onViewClicked'");
    target.mSwbToggle = Utils.castView(view, R.id.swb_toggle, "field 'mSwbToggle'", SwitchButton.class);
    swbToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same onViewClicked, so the fragment has to tell the
        // clicks apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The two location rows are bound without a listener, so clicks on them never reach
    // onViewClicked.
    target.mCrvLocation = Utils.findRequiredViewAsType(source, R.id.crv_location, "field 'mCrvLocation'", CommonRowView.class);
    target.mCrvInstallPosition = Utils.findRequiredViewAsType(source, R.id.crv_install_position, "field 'mCrvInstallPosition'", CommonRowView.class);
    view = Utils.findRequiredView(source, R.id.crv_day, "field 'mCrvDay' and method 'onViewClicked'");
    target.mCrvDay = Utils.castView(view, R.id.crv_day, "field 'mCrvDay'", CommonRowView.class);
    crvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_month, "field 'mCrvMonth' and method 'onViewClicked'");
    target.mCrvMonth = Utils.castView(view, R.id.crv_month, "field 'mCrvMonth'", CommonRowView.class);
    crvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_year, "field 'mCrvYear' and method 'onViewClicked'");
    target.mCrvYear = Utils.castView(view, R.id.crv_year, "field 'mCrvYear'", CommonRowView.class);
    crvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_onclik_add, "field 'textOnclikAdd' and method 'onViewClicked'");
    target.textOnclikAdd = Utils.castView(view, R.id.text_onclik_add, "field 'textOnclikAdd'", TextView.class);
    textOnclikAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPositionFragmentV1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwbToggle = null;
    target.mCrvLocation = null;
    target.mCrvInstallPosition = null;
    target.mCrvDay = null;
    target.mCrvMonth = null;
    target.mCrvYear = null;
    target.textSearch = null;
    target.textOnclikAdd = null;
    target.scrollview = null;
    target.frameContent = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the fragment
    // reachable from its views after unbinding.
    swbToggleView.setOnClickListener(null);
    swbToggleView = null;
    crvDayView.setOnClickListener(null);
    crvDayView = null;
    crvMonthView.setOnClickListener(null);
    crvMonthView = null;
    crvYearView.setOnClickListener(null);
    crvYearView = null;
    textOnclikAddView.setOnClickListener(null);
    textOnclikAddView = null;
  }
}
