/*
 * Shows one name with a checkbox in a selection dialog, with the base class's select manager
 * holding the selection. bindTo seeds the manager with the model's state and shows the manager's
 * answer in the box. A tap anywhere on the container toggles the box and runs the same listener as
 * a direct tap.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseSelectViewHolder;
import com.synolor.zhidianbao.model.DialogChooseModel;

public class DialogChooseViewHolder extends BaseSelectViewHolder<DialogChooseModel> {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    public DialogChooseViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_dialog_choose);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, DialogChooseModel model) {
        mTvName.setText(model.getName());
        // The old listener comes off before setChecked, or setting this row's state would run the
        // previous item's listener and change that item's model.
        mCbCheck.setOnCheckedChangeListener(null);
        // Seeds the manager from the model on each bind, so the box reflects the stored choice
        // even after the row is recycled.
        mSelectManager.setSelected(position, model.isSelected(), false);
        mCbCheck.setChecked(mSelectManager.isSelected(position));
        // Keeps the model and the select manager in step on each change. The manager decides
        // first (a MUST_ONE mode keeps the last selected item), the model and the box follow it.
        mCbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSelectManager.setSelected(position, isChecked);
            model.setSelected(mSelectManager.isSelected(position));
            buttonView.setChecked(model.isSelected());
        });
    }


    /**
     * Bound by the generated binding, which wraps it in a debouncing listener. toggle() fires the
     * checked-change listener, so the manager and the model are updated the same way as by a
     * direct tap.
     */
    @OnClick(R.id.ll_container)
    public void onViewClicked() {
        mCbCheck.toggle();
    }
}
