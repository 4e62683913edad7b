/*
 * Lets the user choose between sharing an address by QR code or by SMS. The address id travels as
 * a string extra under the key addreid. It is parsed to an int in onCreate and turned back into a
 * string when forwarded to whichever share screen is clicked.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

public class InstallPostionShareActivity extends BaseToolbarActivity {

    @BindView(R.id.rela_qr)
    RelativeLayout relaQr;
    @BindView(R.id.rela_sms)
    RelativeLayout relaSms;

    /**
     * Stays -1 when the extra is missing or empty.
     */
    int addressId_ = -1;

    public static void start(Context context, String addressId) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, InstallPostionShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("addreid", addressId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_share_positon);
        // Integer.valueOf throws NumberFormatException if a non-empty, non-numeric string is
        // passed.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("addreid"))){
            addressId_ = Integer.valueOf(getIntent().getStringExtra("addreid"));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("用电地址共享");
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
    }

    @OnClick({R.id.rela_qr, R.id.rela_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_qr:
                // The int is turned back into a string for the next screen: an extra of "42" is
                // forwarded as "42", and a missing one as "-1".
                InstallPostionShareQRActivity.start(this,""+addressId_);
                break;
            case R.id.rela_sms:
                InstallPostionShareSMSActivity.start(this,""+addressId_);
                break;
        }
    }
}
