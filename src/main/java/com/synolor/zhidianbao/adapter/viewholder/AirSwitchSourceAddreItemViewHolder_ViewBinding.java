/*
 * Wires AirSwitchSourceAddreItemViewHolder's fields to views found in its row by id, and sends
 * clicks on the check box and the top row to the holder's onViewClicked. The constructor is meant
 * for the UI thread. unbind undoes this exactly once: it clears the holder's fields and removes
 * both click listeners, so the views stop referring to the holder.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class AirSwitchSourceAddreItemViewHolder_ViewBinding implements Unbinder {
    private AirSwitchSourceAddreItemViewHolder target;

    /**
     * Only the two clickable views are kept, so unbind can detach the listeners it set on them.
     */
    private View checkChooseView;
    private View relatTopView;

    @UiThread
    public AirSwitchSourceAddreItemViewHolder_ViewBinding(final AirSwitchSourceAddreItemViewHolder target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type; the
        // description string names the field in that error.
        target.ivTerminal = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_choose, "field 'checkChoose' and method 'onViewClicked'");
        target.checkChoose = Utils.castView(view, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
        checkChooseView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.Relat_top, "field 'RelatTop' and method 'onViewClicked'");
        target.RelatTop = Utils.castView(view, R.id.Relat_top, "field 'RelatTop'", RelativeLayout.class);
        relatTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The delete view gets no listener here, because the holder sets its own listener in
        // bindTo.
        target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirSwitchSourceAddreItemViewHolder target = this.target;
        // target is cleared by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTerminal = null;
        target.tvPosition = null;
        target.checkChoose = null;
        target.RelatTop = null;
        target.imageDelete = null;

        checkChooseView.setOnClickListener(null);
        checkChooseView = null;
        relatTopView.setOnClickListener(null);
        relatTopView = null;
    }
}
