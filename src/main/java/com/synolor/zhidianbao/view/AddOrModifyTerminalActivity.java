/*
 * Screen for adding or editing a terminal device. The static start methods put a type flag into
 * the intent, along with either a parcel-wrapped TerminalListModel and its list position or a raw
 * serial number. onCreate reads these back, and onPostCreate fills the form from them. The
 * toolbar's save action runs preCheck, builds a BindTerminalBean and sends it through the
 * presenter; on success it sets a result and finishes. The scanner and install-position screens
 * are opened for result, and their replies in onActivityResult fill the serial number and address.
 * The request steps share their values through mSerialNo, mTerminalName, mAddressId and
 * mTerminalType.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.network.retrofit.exception.BaseException;
import com.synolor.zhidianbao.presenter.AddTerminalPresenter;
import com.synolor.zhidianbao.requestBean.BindTerminalBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.PermissionUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.ContactLockerDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

/**
 * Nucleus creates the presenter class named here, and getPresenter() below returns it.
 */
@RequiresPresenter(AddTerminalPresenter.class)
public class AddOrModifyTerminalActivity extends BaseToolbarActivity<AddTerminalPresenter> {

    /**
     * These views are filled by Butter Knife from the layout set in onCreate, and are first read
     * in onPostCreate.
     */
    @BindView(R.id.crv_install_position)
    CommonRowView mCrvInstallPosition;
    @BindView(R.id.edt_terminal_name)
    EditText       mEdtTerminalName;
    @BindView(R.id.edt_number)
    EditText       mEdtNumber;
    @BindView(R.id.btn_qrcode)
    Button         mBtnQrcode;

    /**
     * 操作类型：新增设备
     */
    public static final  int    TYPE_ADD_TERMINAL           = 0;
    /**
     * 传递头
     */
    private static final String EXTRA_TYPE_FLAG             = "extra_type_flag";

    /**
     * 修改设备
     */
    public static final  int    TYPE_MODIFY_TERMINAL        = 1;
    /**
     * 仅传头
     */
    public static final  String EXTRA_TERMINAL_MODEL        = "EXTRA_TERMINAL_MODEL";
    /**
     * Key for the model's adapter position; it is written only together with the model and read
     * back in onCreate with a default of 0.
     */
    public static final  String EXTRA_TERMINAL_MODEL_POSION = "EXTRA_TERMINAL_MODEL_POSION";
    /**
     * 更换终端
     */
    public static final  int    TYPE_REPLACE_TERMINAL       = 2;
    /**
     * Request code used by both startForResult overloads, whereas the other result-returning start
     * methods use typeFlag itself as the request code.
     */
    public static final  int    REQUEST_ADD_TERMINAL        = 0;
    /**
     * Icepick saves and restores this across activity recreation; serialNo on the next line is not
     * saved.
     */
    @State
    String mSerialNo;//序列号
    /**
     * Serial number that startV1 passes under the key "serialNo"; it is only used to prefill the
     * number field.
     */
    String serialNo; //序列号
    private String TAG            = getClass().getName();
    /**
     * Holds the install position text, taken from the model, from the picker reply, or from the
     * row text in preCheck.
     */
    private String mInstallPosition;//用电地址名称
    /**
     * One of the TYPE_ constants; setTypeState uses it to pick the title and whether the serial
     * field is editable, and onActionButtonClick uses it to pick which request to send.
     */
    private int mTypeFlag;//状态标识
    /**
     * Set only when a model extra arrives; after a successful modify, the edited values are
     * written back into it and it is returned to the caller.
     */
    private TerminalListModel mOriginModel;//终端列表model

    private String mTerminalName;//终端名称

    /**
     * Starts as an empty string, not null, and changes only from the model or from the
     * install-position picker reply.
     */
    private String              mAddressId                 = "";//用电地址ID
    /**
     * Taken from the model, or from the verifyCodeLegal result inside requestIsTerminalBinded.
     */
    private String              mTerminalType;//终端类型
    private ContactLockerDialog mContactLockerDialog;
    /**
     * Set true when both checks in requestIsTerminalBinded succeed, and false on any error.
     */
    private boolean isSerialNoLegal      = false;// 用来判断序列号是否是合法的序列号
    /**
     * Copied from the extra of the same name in onCreate.
     */
    boolean startActivityForResult = false;

    // 锁定用户信息
    private String lockedUserPhone, lockedUserNickName;
    /**
     * List position that is sent back with the edited model, so the caller can update the matching
     * row.
     */
    int adapterIndex = 0;

    /**
     * The result comes back to the fragment with typeFlag as the request code; for example,
     * TYPE_MODIFY_TERMINAL comes back as request 1. The position is put only when a model is
     * given.
     */
    public static void start(Context context, int typeFlag, int adapterPosion, Fragment fragment, @Nullable TerminalListModel model) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(model));
            intent.putExtra(EXTRA_TERMINAL_MODEL_POSION, adapterPosion);
        }
        fragment.startActivityForResult(intent, typeFlag);
    }

    /**
     * Casts context to Activity to launch for result, so callers must pass an Activity.
     */
    public static void start(Context context, int typeFlag, int adapterPosion, @Nullable TerminalListModel model) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(model));
            intent.putExtra(EXTRA_TERMINAL_MODEL_POSION, adapterPosion);
        }
        ((Activity) context).startActivityForResult(intent, typeFlag);
    }


    /**
     * Starts without expecting a result; a context that is not an Activity, including the
     * app-context fallback, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, int typeFlag, @Nullable TerminalListModel model) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(model));
        }
        context.startActivity(intent);
    }

    /**
     * Passes a bare serial number string instead of a model; setTypeState writes it into the
     * number field.
     */
    public static void startV1(Context context, int typeFlag, @Nullable String model) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra("serialNo", model);
        }
        context.startActivity(intent);
    }

    /**
     * The startActivityForResult extra is put only when a model is given, so without a model
     * onCreate keeps the field's default of false.
     */
    public static void startForResult(Context context, int typeFlag, @Nullable TerminalListModel model,
                                      boolean startActivityForResult) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(model));
            intent.putExtra("startActivityForResult", startActivityForResult);
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_ADD_TERMINAL);
    }

    /**
     * Fragment variant of the method above; the result arrives in the fragment under
     * REQUEST_ADD_TERMINAL.
     */
    public static void startForResult(Context context, Fragment fragment, int typeFlag, @Nullable TerminalListModel model,
                                      boolean startActivityForResult) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTerminalActivity.class);
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        if (model != null) {
            intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(model));
            intent.putExtra("startActivityForResult", startActivityForResult);
        }
        fragment.startActivityForResult(intent, REQUEST_ADD_TERMINAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag falls back to add mode.
        mTypeFlag = getIntent().getIntExtra(EXTRA_TYPE_FLAG, TYPE_ADD_TERMINAL);
        if (getIntent().getStringExtra("serialNo") != null) {
            serialNo = getIntent().getStringExtra("serialNo");
        }
        // Only a true value needs copying, because false is already the field's default.
        if (getIntent().getBooleanExtra("startActivityForResult", false)) {
            startActivityForResult = getIntent().getBooleanExtra("startActivityForResult", false);
        }
        // With no model extra, mOriginModel stays null and adapterIndex stays 0.
        if (getIntent().getParcelableExtra(EXTRA_TERMINAL_MODEL) != null) {
            mOriginModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TERMINAL_MODEL));//接收传递来的实体model
            adapterIndex = getIntent().getIntExtra(EXTRA_TERMINAL_MODEL_POSION, 0);
            Logs.d(TAG, " 传过来实体值：" + mOriginModel.toString() + " adapterIndex:" + adapterIndex);
        }
        setToolbarContentView(R.layout.act_add_terminal);
    }

    /**
     * The form is filled here rather than in onCreate, after the layout and its bound views exist.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTypeState();
        // The back button gets a blank label and the action button is labelled for saving; clicks
        // on the action button arrive at onActionButtonClick.
        getToolbar()
                .showBackButton(true).setBackButton(" ")
                .showActionButton(true).setActionButton("保存");
    }


    private void setTypeState() {
        // The startV1 serial is written first, so a non-empty serial from a model below replaces
        // it.
        if (!TextUtils.isEmpty(serialNo)) {
            mEdtNumber.setText(serialNo);
        }
        if (mOriginModel != null) {//修改的位置
            mSerialNo = mOriginModel.getSerialNo();
            mTerminalName = mOriginModel.getTerminalName();
            mAddressId = mOriginModel.getAddressId();
            // Concatenating with the empty string turns the model's type into the String that
            // BindTerminalBean takes.
            mTerminalType = mOriginModel.getTerminalType() + "";
            // The short and full names are joined with CRLF; preCheck later replaces this value
            // with the row's visible text.
            mInstallPosition = mOriginModel.getAddressShortName() + "\r\n" + mOriginModel.getAddressName();
            // The position row is set only when at least one name part is non-empty.
            if (!TextUtils.isEmpty(mOriginModel.getAddressShortName()) || !TextUtils.isEmpty(mOriginModel.getAddressName())) {
                setCrvInstallPositionTvRightV1(mOriginModel.getAddressShortName(), mOriginModel.getAddressName());

            }
            if (!TextUtils.isEmpty(mSerialNo)) {
                mEdtNumber.setText(mSerialNo);
            }
            if (!TextUtils.isEmpty(mTerminalName)) {
                mEdtTerminalName.setText(mTerminalName);
            }
        }
        String title = "";
        // In modify mode the serial number can be neither typed nor scanned; every other flag
        // value gets the add layout and title.
        if (mTypeFlag == TYPE_MODIFY_TERMINAL) {
            title = "修改设备";
            mEdtNumber.setHint("");
            mEdtNumber.setEnabled(false);
            mBtnQrcode.setVisibility(View.GONE);
        } else {
            title = "新增设备";
            mEdtNumber.setHint("请输入");
            mEdtNumber.setEnabled(true);
            mBtnQrcode.setVisibility(View.VISIBLE);
        }
        getToolbar().setTitle(title);
    }

    /**
     * Builds HTML with the short name in black, a line break, then the detail address. Android N
     * and later use FROM_HTML_MODE_LEGACY; older versions use the single-argument form.
     */
    public void setCrvInstallPositionTvRightV1(String shortName, String detailAddress) {
        String showAddress = "<font color=#000000>" + shortName + "</font> <br>" + detailAddress;
        Spanned address = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            address = Html.fromHtml(showAddress, Html.FROM_HTML_MODE_LEGACY);
        } else {
            address = Html.fromHtml(showAddress);
        }
        mCrvInstallPosition.setTvRightV1(address);
    }

    /**
     * Checks mSerialNo with verifyCodeLegal, stores the returned type, then flatMaps into
     * requestIsTerminalBinded. Progress shown here is hidden on error or completion; when isSaving
     * is true, success goes straight into requestAddTerminal, which validates the form again.
     */
    private void requestIsTerminalBinded(final boolean isSaving) {
        showProgress();
        getPresenter()
                .verifyCodeLegal(mSerialNo)
                .flatMap(legalModel -> {
                    mTerminalType = legalModel.getType();
                    return getPresenter().requestIsTerminalBinded(mSerialNo);
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with addDisposable, as in every request
                        // in this class.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean model) {
                        isSerialNoLegal = true;
                        if (isSaving) {
                            requestAddTerminal();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // Only a NullPointerException shows the "enter a correct serial number"
                        // toast; other errors just clear the flag.
                        if (e instanceof NullPointerException) {
                            SDToast.showToast("请输入正确的序列号");
                        }
                        isSerialNoLegal = false;
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    //接收二维码信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner reply: result_type 1 carries the scanned text and 2 means the code could not be
        // parsed. A null intent or null extras is ignored.
        if (requestCode == Constant.INTENT_SCAN_REQUEST_CODE) { //识别二维码信息
            /**
             * 处理扫描结果（在界面上显示）
             */
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    mSerialNo = bundle.getString("result_string");
                    mEdtNumber.setText(mSerialNo);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(AddOrModifyTerminalActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == InstallPositionListActivity.INTENT_INSTALL_POSITION_REQUEST_CODE) {    //安装位置回调
            // The name arrives as "short@detail". For example, "Home@1 Main St" splits into two
            // parts shown on two lines. "Home" or "Home@" yields a single part, because split
            // drops trailing empty strings, and is shown with any '@' removed. "A@B@C" shows only
            // A and B.
            if (resultCode == RESULT_OK) {
                mAddressId = data.getStringExtra("EXTRA_ADDRESS_ID");
                Logs.d(TAG, " 用电地址返回值 mAddressId：" + mAddressId);
                mInstallPosition = data.getStringExtra("EXTRA_ADDRESS_NAME");//地址名称和详细地址的拼接
                String[] shortAndLongName = mInstallPosition.split("@");
                if (shortAndLongName != null && shortAndLongName.length >= 2) {
                    setCrvInstallPositionTvRightV1(shortAndLongName[0], shortAndLongName[1]);
                } else {
                    mCrvInstallPosition.setTvRight(mInstallPosition.replace("@", ""));
                }
            }
        }
    }

    private void requestAddTerminal() {
        // preCheck first copies the form into the fields, so the bean always reflects what is on
        // screen.
        if (preCheck()) {
            showProgress();
            BindTerminalBean bindTerminalBean = new BindTerminalBean();
            bindTerminalBean.setSerialNo(mSerialNo);
            bindTerminalBean.setTerminalName(mTerminalName);
            bindTerminalBean.setAddressId(mAddressId);
            bindTerminalBean.setTerminalType(mTerminalType);
            Logs.d(TAG, " requestAddTerminal 接口：" + bindTerminalBean.toString());
            getPresenter().requestAddTerminal(bindTerminalBean)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Boolean model) {
                            SDToast.showToast("新增成功");
                            Logs.d(TAG, " 新增设备成功 mTypeFlag：" + mTypeFlag);
                            // The result code is mTypeFlag itself, and no data intent is attached.
                            setResult(mTypeFlag);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            // A server refusal already shows its own message from RxResult.
                            if (!(e instanceof BaseException)) {
                                SDToast.showToast("新增失败");
                            }
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    });
        }
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        if (mTypeFlag == TYPE_ADD_TERMINAL) {//新增设备
            requestAddTerminal();
        } else if (mTypeFlag == TYPE_MODIFY_TERMINAL) {//修改设备
            requestTerminalModify();
        }
    }

    // 修改设备
    private void requestTerminalModify() {
        if (preCheck()) {
            showProgress();
            BindTerminalBean bindTerminalBean = new BindTerminalBean();
            bindTerminalBean.setSerialNo(mSerialNo);
            bindTerminalBean.setTerminalName(mTerminalName);
            bindTerminalBean.setAddressId(mAddressId);
            bindTerminalBean.setTerminalType(mTerminalType);

            // The presenter emits either a Boolean, meaning the change was saved, or some other
            // object that describes the user holding a lock on the device.
            getPresenter().requestTerminalModify(bindTerminalBean)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Object result) {
                            if (result instanceof Boolean) {
                                SDToast.showToast("修改成功");
                                // Only the serial number, name and address ID are copied back; the
                                // terminal type and the address names in the model stay as they
                                // were.
                                mOriginModel.setSerialNo(mSerialNo);//序列号
                                mOriginModel.setTerminalName(mTerminalName);//终端名称
                                mOriginModel.setAddressId(mAddressId);//用电地址
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_TERMINAL_MODEL, Parcels.wrap(mOriginModel));
                                intent.putExtra(EXTRA_TERMINAL_MODEL_POSION, adapterIndex);
                                Logs.d(TAG, " 修改过实体值：" + mOriginModel.toString() + " adapterIndex:" + adapterIndex);
                                // Returns with result code TYPE_MODIFY_TERMINAL, the updated model
                                // and its list position, so the caller can replace that row.
                                setResult(TYPE_MODIFY_TERMINAL, intent);
                                finish();
                            } else {
                                // 显示联系锁定用户对话框
                                String jsonStr = SDJsonUtil.object2Json(result);
                                SwitchLockModel switchLockModel = SDJsonUtil.json2Object(jsonStr, SwitchLockModel.class);

                                lockedUserPhone = switchLockModel.getUserPhone();
                                lockedUserNickName = switchLockModel.getUserNickName();
                                String oprUser = AccountManager.INSTANCE.userId();
                                // A lock held by another user opens the dialog to contact them; a
                                // lock held by the current user only shows a "breaker is locked"
                                // toast.
                                if (!oprUser.equals(switchLockModel.getUserId())) {
                                    showContactLockerDialog();
                                } else {
                                    SDToast.showToast("空开已被锁定");
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            SDToast.showToast("修改失败");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    });
        }
    }

    private void showContactLockerDialog() {
        // The dialog is built with the current locked user's name and phone unless it is already
        // showing.
        if (mContactLockerDialog == null || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(AddOrModifyTerminalActivity.this, lockedUserNickName, lockedUserPhone);
        }

        // A dialog that is already visible is left as it is, still showing the earlier user's
        // details.
        if (!mContactLockerDialog.isShowing()) {
            mContactLockerDialog.showCenter();
        }
    }

    // 请求添加设备之前的校验
    private boolean preCheck() {
        // Overwrites any values from the model or the scanner with what the form shows now.
        mTerminalName = String.valueOf(mEdtTerminalName.getText());
        mSerialNo = String.valueOf(mEdtNumber.getText());
        mInstallPosition = mCrvInstallPosition.getTvRightTxt();
        // Only the serial number and name are required; the install position is not checked. The
        // serial number is checked first, so if both are empty only its toast appears.
        if (TextUtils.isEmpty(mSerialNo)) {
            SDToast.showToast("请输入或者扫描设备序列号");
            return false;
        }
        if (TextUtils.isEmpty(mTerminalName)) {
            SDToast.showToast("请输入设备名称");
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is cancelled, is ignored. Only the first
        // result is checked, whatever the request code.
        if (grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the permission is granted, the scanner opens and its reply arrives in
                // onActivityResult under INTENT_SCAN_REQUEST_CODE.
                Intent intent = new Intent(AddOrModifyTerminalActivity.this, CaptureActivity.class);
                startActivityForResult(intent, Constant.INTENT_SCAN_REQUEST_CODE);
            } else {
                SDToast.showToast("扫一扫功能需要您同意相机权限");
                // On denial the camera permission is asked for again at once, unless the user
                // chose not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.REQUEST_PERMISSIONS);
                }
            }
        }
    }

    @OnClick({R.id.crv_install_position, R.id.btn_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crv_install_position://安装位置点击
                // The picker's reply arrives in onActivityResult under
                // INTENT_INSTALL_POSITION_REQUEST_CODE.
                InstallPositionListActivity.startForResult(this);
                break;
            case R.id.btn_qrcode://二维码Item点击
                // The scanner opens here only if the permission check passes; otherwise it opens
                // from onRequestPermissionsResult after a grant.
                if (PermissionUtils.checkAndGetCameraPermission(AddOrModifyTerminalActivity.this)) {
                    Intent intent = new Intent(AddOrModifyTerminalActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, Constant.INTENT_SCAN_REQUEST_CODE);
                }
                break;
        }
    }
}
