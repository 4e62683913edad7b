/*
 * Butter Knife binding for MonthElecGridAdapter.ViewHolder. ButterKnife.bind in the holder's
 * constructor finds this class by name and calls its constructor, which looks up each annotated
 * view by id and assigns it to the matching holder field. unbind then clears those fields. The
 * binding must be constructed before unbind, and unbind works only once.
 */
package com.synolor.zhidianbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class MonthElecGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthElecGridAdapter.ViewHolder target;

  @UiThread
  public MonthElecGridAdapter$ViewHolder_ViewBinding(MonthElecGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textProgressTxt = Utils.findRequiredViewAsType(source, R.id.text_progress_txt, "field 'textProgressTxt'", TextView.class);
    target.imageAdddelete = Utils.findRequiredViewAsType(source, R.id.image_adddelete, "field 'imageAdddelete'", ImageView.class);
    target.textPredegree = Utils.findRequiredViewAsType(source, R.id.text_predegree, "field 'textPredegree'", TextView.class);
    target.imageUpdown = Utils.findRequiredViewAsType(source, R.id.image_updown, "field 'imageUpdown'", ImageView.class);
    target.textUpdegree = Utils.findRequiredViewAsType(source, R.id.text_updegree, "field 'textUpdegree'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    MonthElecGridAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first call cleared target; nulling the fields drops the
    // holder's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDay = null;
    target.progressBar = null;
    target.textProgressTxt = null;
    target.imageAdddelete = null;
    target.textPredegree = null;
    target.imageUpdown = null;
    target.textUpdegree = null;
  }
}
