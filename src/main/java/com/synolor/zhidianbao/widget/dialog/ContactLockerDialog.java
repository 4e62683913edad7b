/*
 * Dialog that shows a contact name and phone number. Tapping the phone line dials the number
 * through a call intent and then closes the dialog. The constructor stores both values before
 * init, because init formats them into the two labels.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDIntentUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.utils.CheckUtil;

public class ContactLockerDialog extends BaseDialog {

    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_locker)
    TextView mTvLocker;
    private String mName;
    private String mPhone;

    public ContactLockerDialog(Activity activity,String name, String phone) {
        super(activity);
        mName = name;
        mPhone = phone;
        init();
    }

    protected void init() {
        setContentView(R.layout.dialog_contact_locker);
        // Binding must follow setContentView, since the bound TextViews come from that content
        // view. The name goes into mTvLocker and the phone into mTvContact, and only mTvContact
        // takes clicks.
        ButterKnife.bind(this, getContentView());
        setCanceledOnTouchOutside(true);

        mTvLocker.setText(String.format("联系人：%s",mName));
        mTvContact.setText(String.format("联系电话：%s",mPhone));
    }

    @Override
    public void showBottom() {
        super.showBottom();
    }

    @OnClick(R.id.tv_contact)
    public void onViewClicked() {

        // A number that CheckUtil.checkPhone rejects ends the click with no call, and the dialog
        // stays open.
        if (!CheckUtil.checkPhone(mPhone, false)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        Intent intent = SDIntentUtil.getIntentCallPhone(mPhone);
        getContext().startActivity(intent);

        if (isShowing()) {
            dismiss();
        }
    }
}
