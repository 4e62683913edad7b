/*
 * Lets the user add a switch to a terminal, replace one, or rename one's line, with the mode
 * chosen by an int flag in the launching intent. onCreate reads the flag, the original switch
 * model for non-add modes, the terminal serial number, the address id and the list position.
 * setTypeState then fills and enables the fields for that mode. The toolbar save button runs
 * preCheck, which copies both fields into mSerialNo and mLineName, and then sends the matching
 * request bean through the presenter. On success the screen sets a result code and finishes; the
 * serial number can also be filled by scanning a QR code.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.presenter.AddOrModifyAirSwitchPresenter;
import com.synolor.zhidianbao.requestBean.AddSwitchBean;
import com.synolor.zhidianbao.requestBean.ModifySwitchNameBean;
import com.synolor.zhidianbao.requestBean.RequestReplaceSwitchBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.PermissionUtils;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

@RequiresPresenter(AddOrModifyAirSwitchPresenter.class)
public class AddOrModifyAirSwitchActivity extends BaseToolbarActivity<AddOrModifyAirSwitchPresenter> {

    @BindView(R.id.edt_number)
    EditText mEdtNumber;//序列号
    @BindView(R.id.btn_qrcode)
    Button mBtnQrcode;//扫描序列号
    @BindView(R.id.edt_air_switch_name)
    EditText mEdtAirSwitchName;//分路名称
    @BindView(R.id.btn_delete)
    Button mBtnDelete;//删除空开
    /**
     * The mode values double as the request code given to startActivityForResult and as the result
     * code set on success, so the caller can tell which operation ran.
     */
    public static final int TYPE_ADD_AIR_SWITCH = 0;//新增空开
    public static final int TYPE_REPLACE_AIR_SWITCH = 1;//替换空开
    public static final int TYPE_MODIFY_AIR_SWITCH = 2;//修改空开
    /**
     * Defaults to TYPE_ADD_AIR_SWITCH (0) when the intent carries no flag.
     */
    private int mTypeFlag;
    private String TAG = getClass().getName();
    /**
     * The rename result reuses this same key string, so the caller unwraps the returned model the
     * same way.
     */
    public static final String EXTRA_AIR_SWITCH_MODEL = "EXTRA_AIR_SWITCH_MODEL";
    /**
     * Null in add mode; rename and replace both read its line id, so those modes need it in the
     * intent.
     */
    private AirSwitchModel mOriginModel;//传过来的空开Model
    private String mTerminalSerialNo;
    /**
     * The request beans are built from this value and mLineName, which preCheck or a scan fills,
     * not from the views directly.
     */
    private String mSerialNo;
    private String addressId;
    /**
     * The list position from the caller, 0 by default, is echoed back in the rename result.
     */
    private int adapterIndex;
    private String mLineName;


    /**
     * @param typeFlag  类型标识
     */
    public static void start(Context context, int typeFlag, @Nullable AirSwitchModel originSwitch, String terminalSerialNo,
                             String addressId) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyAirSwitchActivity.class);
        intent.putExtra("extra_type_flag", typeFlag);
        if (originSwitch != null) {
            intent.putExtra(EXTRA_AIR_SWITCH_MODEL, Parcels.wrap(originSwitch));
        }
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", terminalSerialNo);
        // The context is cast to Activity and typeFlag is the request code, so the result reaches
        // the caller's onActivityResult under that code.
        intent.putExtra("EXTRA_TERMINAL_ADDRESS_ID", addressId);
        ((Activity) context).startActivityForResult(intent, typeFlag);
    }

    /**
     * Same as the other start, plus the list position that is sent back after a rename.
     */
    public static void start(Context context, int typeFlag, @Nullable AirSwitchModel originSwitch, String terminalSerialNo,
                             String addressId, int position) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyAirSwitchActivity.class);
        intent.putExtra("extra_type_flag", typeFlag);
        if (originSwitch != null) {
            intent.putExtra(EXTRA_AIR_SWITCH_MODEL, Parcels.wrap(originSwitch));
        }
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", terminalSerialNo);
        intent.putExtra("EXTRA_TERMINAL_ADDRESS_ID", addressId);
        intent.putExtra("EXTRA_TERMINAL_POSTION", position);
        ((Activity) context).startActivityForResult(intent, typeFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeFlag = getIntent().getIntExtra("extra_type_flag", 0);
        // Any non-add mode unwraps and logs the original model, so the caller must have passed
        // one.
        if (mTypeFlag != 0) {
            mOriginModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_AIR_SWITCH_MODEL));
            Logs.d(TAG, "传过来的值：" + mOriginModel.toString());
        }
            // Read in every mode; missing string extras become null and a missing position becomes
            // 0.
            mTerminalSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
            addressId = getIntent().getStringExtra("EXTRA_TERMINAL_ADDRESS_ID");
            adapterIndex = getIntent().getIntExtra("EXTRA_TERMINAL_POSTION", 0);

        setToolbarContentView(R.layout.act_add_or_modify_air_switch);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fields are configured here, after the layout set in onCreate exists.
        initViews();
    }

    private void initViews() {

        setTypeState();
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(true).setActionButton("保存");
    }

    /**
     * 设置空开新增/修改/替换状态
     */
    private void setTypeState() {
        // Prefills both fields from the original switch in rename and replace modes.
        if (mOriginModel != null) {
            mSerialNo = mOriginModel.getSerialNo();
            mLineName = mOriginModel.getLineName();
            mEdtNumber.setText(mSerialNo);
            mEdtAirSwitchName.setText(mLineName);
        }
        final String title;
        if (mTypeFlag == TYPE_MODIFY_AIR_SWITCH) {//修改
            title = "修改空开";
            // In rename mode only the line name can change: the serial number is shown but locked,
            // and the scan button is hidden.
            mEdtNumber.setHint("");
            mEdtNumber.setEnabled(false);
            mBtnQrcode.setVisibility(View.GONE);
            mEdtAirSwitchName.setEnabled(true);
            mEdtAirSwitchName.setHint("请输入");
            //弹出键盘
            mEdtAirSwitchName.post(new Runnable() {
                @Override
                public void run() {
                    mEdtAirSwitchName.requestFocus();
                    //使光标位于文字末尾
                    mEdtAirSwitchName.setSelection(mEdtAirSwitchName.getText().toString().length());
                    InputMethodManager inputMethodManager = (InputMethodManager) AddOrModifyAirSwitchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEdtAirSwitchName, InputMethodManager.SHOW_FORCED);
                }
            });
        } else if (mTypeFlag == TYPE_REPLACE_AIR_SWITCH) {//替换
            title = "替换空开";
            mEdtNumber.setHint("请输入");
            mEdtNumber.setEnabled(true);
            mBtnQrcode.setVisibility(View.VISIBLE);
            mEdtAirSwitchName.setEnabled(true);
            mEdtAirSwitchName.setHint("请输入");
        } else {//新增
            title = "新增空开";
            mEdtNumber.setHint("请输入");
            mEdtNumber.setEnabled(true);
            mBtnQrcode.setVisibility(View.VISIBLE);
            mEdtAirSwitchName.setEnabled(true);
            mEdtAirSwitchName.setHint("请输入");
            // The delete button is hidden only when adding; in the other modes it stays visible.
            mBtnDelete.setVisibility(View.GONE);
        }
        getToolbar().setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActionButtonClick(View actionButton) {
        super.onActionButtonClick(actionButton);
        // No request is sent unless both fields are non-empty. preCheck also refreshes mSerialNo
        // and mLineName, which the request methods read.
        if (preCheck()) {
            if (mTypeFlag == TYPE_ADD_AIR_SWITCH) {
                requestAddAirSwitch();
            } else if (mTypeFlag == TYPE_MODIFY_AIR_SWITCH) {
                requestModifyLine();
            } else if (mTypeFlag == TYPE_REPLACE_AIR_SWITCH) {
                requestReplaceSwitch();
            }
        }
    }

    /**
     * 增加新的空开
     */
    private void requestAddAirSwitch() {
        // The new switch is tied to the terminal by the serial number and address id taken from
        // the intent.
        AddSwitchBean addSwitchBean = new AddSwitchBean();
        addSwitchBean.setAddressId(addressId);
        addSwitchBean.setBoxSerialNo(mTerminalSerialNo);
        addSwitchBean.setLineName(mLineName);
        addSwitchBean.setSerialNo(mSerialNo);
        showProgress();
        getPresenter().requestAddAirSwitch(addSwitchBean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                SDToast.showToast("新增成功");
                // No data intent is attached, so the caller learns only that an add finished.
                setResult(TYPE_ADD_AIR_SWITCH);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 修改分路名称
     */
    private void requestModifyLine() {
        ModifySwitchNameBean modifySwitchNameBean = new ModifySwitchNameBean();
        // Only the line id and the new name are sent, since the serial number is locked in this
        // mode.
        modifySwitchNameBean.setLineId(mOriginModel.getLineId());
        modifySwitchNameBean.setLineName(mLineName);
        showProgress();
        getPresenter().requestModifyLine(modifySwitchNameBean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                SDToast.showToast("修改成功");
                // The model is updated before being wrapped, so the caller receives the renamed
                // model together with its list position.
                mOriginModel.setLineName(mLineName);
                Intent data = new Intent();
                data.putExtra("EXTRA_AIR_SWITCH_MODEL", Parcels.wrap(mOriginModel));
                data.putExtra("EXTRA_TERMINAL_POSTION", adapterIndex);
                setResult(TYPE_MODIFY_AIR_SWITCH, data);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 替换空开
     */
    private void requestReplaceSwitch() {
        RequestReplaceSwitchBean requestReplaceSwitchBean = new RequestReplaceSwitchBean();
        // Replacement keeps the existing line id and sends the new serial number and line name
        // with the terminal serial number.
        requestReplaceSwitchBean.setLineId(mOriginModel.getLineId());
        requestReplaceSwitchBean.setBoxSerialNo(mTerminalSerialNo);
        requestReplaceSwitchBean.setLineName(mLineName);
        requestReplaceSwitchBean.setSerialNo(mSerialNo);
        showProgress();
        getPresenter().requestReplaceSwitch(requestReplaceSwitchBean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                SDToast.showToast("替换成功");
                // mTypeFlag is always TYPE_REPLACE_AIR_SWITCH here, because onActionButtonClick
                // calls this method only in that mode.
                setResult(mTypeFlag);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 输入合法性校验
     */
    private boolean preCheck() {
        // Fields are read at save time. TextUtils.isEmpty checks only length, so whitespace such
        // as a single space passes the checks below.
        mSerialNo = String.valueOf(mEdtNumber.getText());
        mLineName = String.valueOf(mEdtAirSwitchName.getText());
        if (TextUtils.isEmpty(mSerialNo)) {
            SDToast.showToast("请输入或者扫描空开序列号");
            return false;
        }
        if (TextUtils.isEmpty(mLineName)) {
            SDToast.showToast("请输入分路名称");
            return false;
        }
        return true;
    }

    //扫码回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled; other request codes go no further than super.
        if (requestCode == Constant.INTENT_SCAN_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A result_type of 1 carries the decoded text in result_string and 2 reports a parse
            // failure. Any other value leaves the field unchanged.
            if (bundle.getInt("result_type") == 1) {
                mSerialNo = bundle.getString("result_string");
                mEdtNumber.setText(mSerialNo);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(AddOrModifyAirSwitchActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the permission request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is checked, since camera is the only permission requested. On
        // denial the toast explains why, and the permission is asked again unless the user chose
        // not to be asked again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(AddOrModifyAirSwitchActivity.this, CaptureActivity.class), Constant.INTENT_SCAN_REQUEST_CODE);
        } else {
            SDToast.showToast("扫一扫功能需要您同意相机权限");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        Constant.REQUEST_PERMISSIONS);
            }
        }
    }

    @OnClick({R.id.btn_qrcode, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_qrcode://扫描序列号
                // Opens the scanner only when checkAndGetCameraPermission returns true; a later
                // grant delivered to onRequestPermissionsResult opens it from there.
                if (PermissionUtils.checkAndGetCameraPermission(AddOrModifyAirSwitchActivity.this )){
                    startActivityForResult(new Intent(AddOrModifyAirSwitchActivity.this, CaptureActivity.class), Constant.INTENT_SCAN_REQUEST_CODE);
                }

                break;
            case R.id.btn_delete:
                break;
        }
    }
}
