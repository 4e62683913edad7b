/*
 * Butter Knife binding for YearElecGridAdapter.ViewHolder. The constructor, called when the holder
 * runs ButterKnife.bind, looks up each annotated view by id in the row and casts it into the
 * holder field. unbind clears the same fields. The binding must be constructed before unbind, and
 * unbind succeeds only once.
 */
package com.synolor.zhidianbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class YearElecGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YearElecGridAdapter.ViewHolder target;

  @UiThread
  public YearElecGridAdapter$ViewHolder_ViewBinding(YearElecGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested type, naming the
    // quoted field in the message.
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    target.textDegree = Utils.findRequiredViewAsType(source, R.id.text_degree, "field 'textDegree'", TextView.class);
    target.imageAdddelete = Utils.findRequiredViewAsType(source, R.id.image_adddelete, "field 'imageAdddelete'", ImageView.class);
    target.textPredegree = Utils.findRequiredViewAsType(source, R.id.text_predegree, "field 'textPredegree'", TextView.class);
    target.imageUpdown = Utils.findRequiredViewAsType(source, R.id.image_updown, "field 'imageUpdown'", ImageView.class);
    target.textUpdegree = Utils.findRequiredViewAsType(source, R.id.text_updegree, "field 'textUpdegree'", TextView.class);
    target.linYearTop = Utils.findRequiredViewAsType(source, R.id.lin_year_top, "field 'linYearTop'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    YearElecGridAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a repeated unbind throws; nulling the fields
    // releases the holder's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMonth = null;
    target.textDegree = null;
    target.imageAdddelete = null;
    target.textPredegree = null;
    target.imageUpdown = null;
    target.textUpdegree = null;
    target.linYearTop = null;
  }
}
