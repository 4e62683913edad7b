/*
 * Edits an existing address group whose id, name and image URL come in through the Intent. After
 * layout, the group's detail is fetched to learn which addresses belong to it, and then the full
 * address list is loaded with those addresses pre-checked. Tapping the image offers camera or
 * album, and either one leads to a 500x500 crop whose file becomes path. Saving checks the name
 * and the chosen addresses, uploads path first when a new crop exists, and then sends the modify
 * request. On success it returns the new name to the caller and finishes.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.ListElecAddGroupAdapter;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.presenter.ElectricInquirePresenter;
import com.synolor.zhidianbao.requestBean.DeleteAddressBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.UpdateAddressGroup;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.PhotoUtil;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.dialog.ActionSheetDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Names the presenter class that getPresenter returns; every network call below goes through it,
 * and each subscription is registered with addDisposable.
 */
@RequiresPresenter(ElectricInquirePresenter.class)
public class ElecUpdateActivity extends BaseToolbarActivity<ElectricInquirePresenter> {
    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.list_address)
    ListView listAddress;

    /**
     * 更新电量分组标识
     */
    public static final String ELEC_UPDATE_FLAY_KEY = "ELEC_UPDATE_FLAY_KEY";

    /**
     * Extra key under which the edited group name goes back to the caller after a successful save.
     */
    public static final String GROUP_NAME_KEY = "GROUP_NAME_KEY";
    public static final int ELEC_UPDATE_FLAY_VALUES = 1;
    /**
     * 分组ID
     */
    String addressid;
    /**
     * 分组名称
     */
    String groupName;
    /**
     * 图片地址
     */
    String imagUrl;

    /**
     * The context must be an Activity because of the cast below, and the result comes back through
     * startActivityForResult. reulstCode is used both as the request code and, through
     * ELEC_UPDATE_FLAY_KEY, as the result code this screen later sets. addressid must parse as an
     * integer, or initViews and saving throw NumberFormatException.
     */
    public static void start(Context context, String addressid, String groupName, String imagUrl, int reulstCode) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, ElecUpdateActivity.class);
        intent.putExtra("addressid", addressid);
        intent.putExtra("groupName", groupName);
        intent.putExtra("imagUrl", imagUrl);
        intent.putExtra("imagUrl", imagUrl);
        intent.putExtra(ELEC_UPDATE_FLAY_KEY, reulstCode);
        ((Activity) context).startActivityForResult(intent, reulstCode);

    }

    String TAG = "ElecUpdateActivity";
    /**
     * Created on the first address-list result; while it is null, the save button does nothing.
     */
    ListElecAddGroupAdapter mListElecAddGroupAdapter;
    /**
     * Latest address list from the server, replaced on each result.
     */
    List<InstallPositionModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_elect_add_group);
        // A missing extra gives 0, the same value as RESULT_CANCELED, and that is then what a
        // successful save reports.
        resultCode = getIntent().getIntExtra(ELEC_UPDATE_FLAY_KEY, 0);
        addressid = getIntent().getStringExtra("addressid");
        addressid = getIntent().getStringExtra("addressid");
        groupName = getIntent().getStringExtra("groupName");
        imagUrl = getIntent().getStringExtra("imagUrl");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initViews runs only after onCreate has read the extras it depends on.
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").
                showActionButton(true).setActionButton("保存").setTitle("修改分组");
        editNumber.setText("" + groupName);
        // The image is loaded only when a URL was passed; otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(imagUrl)) {
            Glide.with(this).load(imagUrl).into(ivTerminal);
        }
        // Starts the load chain: group detail first, then the address list preselected from it.
        requestDetailGroup(new DeleteAddressBean(Integer.valueOf(addressid)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ids of this group's addresses as strings, parsed from the detail response and used to
     * preselect list rows.
     */
    String[] tempAddress;

    /**
     * Asks for addresses and shared positions without groups, with name suffixes shown.
     */
    private void requestAddressList(String[] tempAddress) {
        showProgress();
        PositionListBean bean = new PositionListBean();
        bean.setIncludeAddress(true);
        bean.setIncludeGroup(false);
        bean.setIncludeShare(true);
        bean.setShowNameSuffix(true);
        getPresenter().requestListAddress(bean).subscribe(new Observer<InstallPositionObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(InstallPositionObjModel installPositionObjModel) {
                ElecUpdateActivity.this.data = installPositionObjModel.getList();
                // Preselection through setCheck is applied only when the adapter is first created;
                // later results just refresh the existing adapter.
                if (mListElecAddGroupAdapter == null) {
                    mListElecAddGroupAdapter = new ListElecAddGroupAdapter(ElecUpdateActivity.this, data);
                    listAddress.setAdapter(mListElecAddGroupAdapter);
                    mListElecAddGroupAdapter.setCheck(tempAddress, listAddress);
                } else {
                    mListElecAddGroupAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream without onComplete, so progress is hidden here as well.
                hideProgress();
                e.printStackTrace();
                SDToast.showToast("加载用电地址失败");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Path of the cropped image file. It takes cropPath, set when a crop starts, only when the
     * crop finishes. If it is non-empty at save time, it is uploaded first.
     */
    private String path;
    /**
     * Target file of the crop in progress, chosen by PhotoUtil.getPath before each crop starts.
     */
    private String cropPath;

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result for any request code returns here without touching path, so the
        // previous image choice stands.
        if (resultCode == RESULT_CANCELED) {

            return;

        }
        File picture = null;
        Uri imageUri;
        // 1: 拍照
        if (requestCode == 1) {
            // The photo is looked for on external storage when it is mounted, and otherwise in the
            // app's files directory, with PhotoUtil.imageName appended to that directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                }
            } else {
                picture = new File(getFilesDir() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }

            // A new crop target is chosen for every capture; if none can be made, the photo is
            // dropped without a message.
            cropPath = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(cropPath)) {
                return;
            }
            File file2 = new File(cropPath);
            imageUri = Uri.fromFile(file2);
            // The captured photo is cropped to 500x500 and written to cropPath. Its result
            // arrives later as request code 3.
            PhotoUtil.startPhotoZoom(this,
                    Uri.fromFile(picture),
                    500, 500, imageUri);
        }
        // This runs before the null-data return so that a crop result carrying no Intent still
        // records path; only the preview further down needs data to be non-null.
        if (requestCode == 3) {
            path = cropPath;
        }

        // Camera results have already started their crop above, so from here on only the album and
        // preview steps depend on data.
        if (null == data) {

            return;

        }
        // 2: 从相册选取
        if (requestCode == 2) {
            // An album pick crops the chosen image's Uri from data into a fresh target, at the
            // same 500x500 size as camera photos.
            cropPath = PhotoUtil.getPath(this);
            Log.e(TAG, "path：" + cropPath);
            if (TextUtils.isEmpty(cropPath)) {
                Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            File file2 = new File(cropPath);
            imageUri = Uri.fromFile(file2);
            PhotoUtil.startPhotoZoom(this, data.getData(),
                    500, 500, imageUri);
        }
        // 3: 裁剪完成
        if (requestCode == 3) {
            // Both decodes read the cropped file. When both succeed, the 120x120 one is set last
            // and is what ivTerminal shows.
            Bitmap bitmap = PhotoUtil.convertToBitmap(path, 500, 500);

            Bitmap bitmap2 = PhotoUtil.convertToBitmap(path, 120, 120);


            if (null != bitmap) {
                ivTerminal.setImageBitmap(bitmap);
            }
            if (null != bitmap2) {
                ivTerminal.setImageBitmap(bitmap2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The two items start the camera or album through PhotoUtil, and their results are handled in
     * onActivityResult under the camera and album request codes.
     */
    protected void options() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle("选择");
        dialog.setCancelable(false);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PhotoUtil.photograph(ElecUpdateActivity.this);
            }
        }).addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PhotoUtil.selectPictureFromAlbum(ElecUpdateActivity.this);
            }
        }).show();
    }

    @OnClick(R.id.iv_terminal)
    public void onViewClicked() {
        options();
    }

    /**
     * 返回给调用方的结果码
     */
    int resultCode = 0;

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);

        String string = editNumber.getText().toString();
        // Checks run in order: the name must be non-empty, the address list must have loaded, and
        // at least one address must be checked.
        if (TextUtils.isEmpty(string)) {
            SDToast.showToast("请输入分组名称");
            return;
        }

        // If the address list has not loaded yet, the tap does nothing and shows no message.
        if (null != mListElecAddGroupAdapter) {
            int[] checkAddress = mListElecAddGroupAdapter.getCheckAddress();
            if (null == checkAddress || checkAddress.length <= 0) {
                SDToast.showToast("请选择用电地址");
                return;
            }
            // A non-empty path means a crop has finished, so that image is uploaded first and its
            // URL is used. Otherwise the group keeps imagUrl as it was received.
            if (!TextUtils.isEmpty(path)) {
                uploadAddressGroupImage(path, checkAddress, string);
            } else {
                UpdateAddressGroup mUpdateAddressGroup = new UpdateAddressGroup();
                mUpdateAddressGroup.setAddressIds(checkAddress);
                mUpdateAddressGroup.setGroupName(string);
                mUpdateAddressGroup.setImgUrl(imagUrl);
                mUpdateAddressGroup.setGroupId(Integer.valueOf(addressid));
                requestModifyGroup(mUpdateAddressGroup);
            }

        }

    }

    /**
     * 上传图片
     *
     * @param imagePath
     */
    public void uploadAddressGroupImage(String imagePath, int[] checkAddress, String name) {
        // Progress shown here is hidden by requestModifyGroup or by onError; onComplete leaves it
        // alone.
        showProgress();
        getPresenter().uploadAddressGroupImage(new File(imagePath)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                // The uploaded URL replaces imagUrl before the modify request is built from it.
                imagUrl = s;
                UpdateAddressGroup mUpdateAddressGroup = new UpdateAddressGroup();
                mUpdateAddressGroup.setAddressIds(checkAddress);
                mUpdateAddressGroup.setGroupName(name);
                mUpdateAddressGroup.setImgUrl(imagUrl);
                mUpdateAddressGroup.setGroupId(Integer.valueOf(addressid));
                requestModifyGroup(mUpdateAddressGroup);
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                e.printStackTrace();
                SDToast.showToast("修改失败");
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 请求分组信息
     *
     * @param deleteGroup
     */

    public void requestDetailGroup(DeleteAddressBean deleteGroup) {
        showProgress();
        getPresenter().requestDetailGroup(deleteGroup).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                // The detail arrives as a bracketed list. For example, "[3,7,12]" becomes
                // {"3","7","12"}, and "[]" becomes one empty string.
                String replace = s.replace("[", "").replace("]", "");

                Logs.d(TAG, "" + s);
                tempAddress = replace.split(",");


                // The address list is requested only after the detail arrives, so the ids to
                // preselect are known by then.
                requestAddressList(tempAddress);
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                e.printStackTrace();
                // On failure the list still loads, with nothing preselected.
                requestAddressList(new String[0]);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 修改分组信息
     *
     * @param mAddressGroup
     */
    public void requestModifyGroup(UpdateAddressGroup mAddressGroup) {
        showProgress();
        getPresenter().requestModifyGroup(mAddressGroup).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                hideProgress();
                // On success, the edited name goes back under GROUP_NAME_KEY with the result code
                // read in onCreate, and the screen closes.
                if (aBoolean) {
                    SDToast.showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra(GROUP_NAME_KEY, editNumber.getText().toString());
                    setResult(resultCode, intent);
                    finish();
                } else {
                    SDToast.showToast("修改失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the progress, and the screen stays open for another
                // try.
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }


}
