/*
 * Lets the user add a usage address (short name plus detailed address) or modify an existing one,
 * chosen by the type flag in the starting intent, and returns the outcome to the fragment that
 * started it. start packs the flag into the intent, plus the parcelled model and its list position
 * when a model is given; onCreate unpacks them into mTypeFlag, mOriginModel and adapterIndex
 * before onPostCreate fills the toolbar and the fields. The toolbar's save button validates the
 * trimmed inputs and calls the presenter's add or modify request; on success the activity sets a
 * result code equal to the mode and finishes. The location button fills the address field from a
 * location event delivered on the main thread.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.presenter.AddOrModifyInstallPositionPresenter;
import com.synolor.zhidianbao.requestBean.AddNewInstallPositionBean;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.TLDLocationManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

/**
 * 新增 / 修改用电地址
 */
@RequiresPresenter(AddOrModifyInstallPositionPresenter.class)
public class AddOrModifyInstallPositionActivity extends BaseToolbarActivity<AddOrModifyInstallPositionPresenter> {

    /**
     * These keys are used both ways: in modify mode the parcelled model and its adapter position
     * come in under them and go back out under them in the result intent.
     */
    public static final String EXTRA_INSTALL_POSITION_MODEL = "EXTRA_INSTALL_POSITION_MODEL";
    public static final String EXTRA_INSTALL_POSITION = "EXTRA_INSTALL_POSITION";
    // 新增，结果码 0
    public static final int TYPE_ADD_INSTALL_POSITION = 0;
    // 修改，结果码 1
    public static final int TYPE_MODIFY_INSTALL_POSITION = 1;

    @BindView(R.id.edt_usage_position)
    EditText mEdtUsagePosition;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.btn_location)
    Button mBtnLocation;

    /**
     * mTypeFlag picks the mode. mOriginModel stays null in add mode or when no model was passed,
     * and then the screen behaves as add even if the flag says modify.
     */
    private int mTypeFlag;
    private InstallPositionModel mOriginModel;
    /**
     * Position of the edited item in the caller's list, passed back unchanged so the caller can
     * tell which row changed; stays 0 when no model came in.
     */
    private int adapterIndex;
    /**
     * Created on the first location click and reused by the permission callback.
     */
    private TLDLocationManager mLocationManager;

    /**
     * 修改：结果回到 fragment，requestCode 即类型
     */
    public static void start(Activity activity, int typeFlag, Fragment fragment, int adapterPosition, InstallPositionModel model) {
        // A null activity falls back to the application context only for building the intent; the
        // start itself always goes through the fragment.
        Context context = activity;
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyInstallPositionActivity.class);
        intent.putExtra(Constant.EXTRA_TYPE_FLAG, typeFlag);
        // Model and position are written only together, so the add overload (null model) sends
        // just the flag.
        if (model != null) {
            intent.putExtra(EXTRA_INSTALL_POSITION_MODEL, Parcels.wrap(model));
            intent.putExtra(EXTRA_INSTALL_POSITION, adapterPosition);
        }
        // The request code equals the type flag, and the activity later sets a result code equal
        // to the flag too, so the fragment can tell add from modify by either value.
        fragment.startActivityForResult(intent, typeFlag);
    }

    /**
     * 新增
     */
    public static void start(Activity activity, int typeFlag, Fragment fragment) {
        // Position 0 with a null model: onCreate then finds no model extra and leaves mOriginModel
        // null.
        start(activity, typeFlag, fragment, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to add mode.
        mTypeFlag = getIntent().getIntExtra(Constant.EXTRA_TYPE_FLAG, TYPE_ADD_INSTALL_POSITION);
        // The position is read only when a model is present, since it refers to that model's row.
        if (getIntent().getParcelableExtra(EXTRA_INSTALL_POSITION_MODEL) != null) {
            mOriginModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_INSTALL_POSITION_MODEL));
            adapterIndex = getIntent().getIntExtra(EXTRA_INSTALL_POSITION, 0);
        }
        setToolbarContentView(R.layout.act_add_or_modify_install_position);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are filled here, after onCreate has set the content view and the bound fields
        // exist.
        initViews();
    }

    private void initViews() {
        String title;
        // Both conditions are needed: a modify flag without a model falls through to the add title
        // and empty fields.
        if (mTypeFlag == TYPE_MODIFY_INSTALL_POSITION && mOriginModel != null) {
            title = "修改用电地址";
            mEdtUsagePosition.setText(mOriginModel.getShortName());
            mEdtAddress.setText(mOriginModel.getAddressName());
        } else {
            title = "新增用电地址";
        }
        getToolbar()
                .showBackButton(true).setBackButton(" ")
                .showActionButton(true).setActionButton("保存")
                .setTitle(title);
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // Trimmed so input made only of spaces reaches checkInput as an empty string.
        String shortName = String.valueOf(mEdtUsagePosition.getText()).trim();
        String addressName = String.valueOf(mEdtAddress.getText()).trim();
        // The address is checked only when the short name passes.
        if (!CheckUtil.checkInput(shortName, "用电位置") || !CheckUtil.checkInput(addressName, "详细地址")) {
            return;
        }
        // Same mode test as initViews, so the request sent matches the title shown.
        if (mTypeFlag == TYPE_MODIFY_INSTALL_POSITION && mOriginModel != null) {
            requestModifyInstallPosition(shortName, addressName);
        } else {
            requestAddInstallPosition(shortName, addressName);
        }
    }

    // 新增用电地址
    private void requestAddInstallPosition(String shortName, String addressName) {
        AddNewInstallPositionBean bean = new AddNewInstallPositionBean();
        bean.setShortName(shortName);
        bean.setAddressName(addressName);
        // Progress stays visible until onError or onComplete hides it.
        showProgress();
        getPresenter().requestAddNewInstallposition(bean)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to addDisposable in the base activity.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String addressId) {
                        SDToast.showToast("新增成功");
                        setResult(TYPE_ADD_INSTALL_POSITION);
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

    // 修改用电地址
    private void requestModifyInstallPosition(final String shortName, final String addressName) {
        showProgress();
        // Argument order is id, then address, then short name.
        getPresenter().requestModifyInstallposition(mOriginModel.getAddressId(), addressName, shortName)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // On false the screen stays open with the entered text, so the user can
                        // save again; onComplete still hides the progress.
                        if (!result) {
                            SDToast.showToast("修改失败");
                            return;
                        }
                        SDToast.showToast("修改成功");
                        // The list shows suffixName, the short name with the server's suffix.
                        String suffixName = mOriginModel.getSuffixName();
                        // Example: old short name "Kitchen", suffix "Kitchen(2)", new short name
                        // "Bath": substring(7) gives "(2)", so the suffix becomes "Bath(2)". A
                        // suffix that does not start with the old name is left as it is.
                        if (suffixName != null && suffixName.startsWith(mOriginModel.getShortName())) {
                            mOriginModel.setSuffixName(shortName + suffixName.substring(mOriginModel.getShortName().length()));
                        }
                        // Must come after the suffix update, which reads the old short name.
                        mOriginModel.setShortName(shortName);
                        mOriginModel.setAddressName(addressName);
                        Intent intent = new Intent();
                        // The updated model goes back with its original position, so the caller
                        // can replace the row at that index.
                        intent.putExtra(EXTRA_INSTALL_POSITION_MODEL, Parcels.wrap(mOriginModel));
                        intent.putExtra(EXTRA_INSTALL_POSITION, adapterIndex);
                        setResult(TYPE_MODIFY_INSTALL_POSITION, intent);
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

    @OnClick(R.id.btn_location)
    public void onViewClicked() {
        // Created lazily and kept, so the permission callback can reuse the same manager.
        if (mLocationManager == null) {
            mLocationManager = new TLDLocationManager();
        }
        mLocationManager.getLocation(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only when exactly two permissions came back and both are granted; a denial or
        // any other count shows the hint instead.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.getLocation(this);
        } else {
            SDToast.showToast("为了获取定位服务,请允许定位相关权限");
        }
    }

    /**
     * 定位成功：详细地址填为定位到的地址，查不到地址时填经纬度
     */
    @Subscribe(
            tags = {
                    @Tag("TAG_LOCATION")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceive(Location location) {
        // Default text is "latitude,longitude", so the field still gets a value when geocoding
        // fails or finds nothing.
        String address = location.getLatitude() + "," + location.getLongitude();
        try {
            // Asks for at most one match.
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        mEdtAddress.setText(address);
    }
}
