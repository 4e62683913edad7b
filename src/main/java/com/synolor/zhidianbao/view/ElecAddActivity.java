/*
 * Creates a new group from a name, a set of checked addresses and an optional cropped picture.
 * After creation it loads the address list through the presenter into a ListElecAddGroupAdapter,
 * and typing a name shows the Save action. The picture comes from the camera or the album and goes
 * through a crop step whose output path ends up in path. On Save, a picked picture is uploaded
 * first and the add-group request is then sent with the returned URL. Without a picture the
 * request goes out directly with the current imgUrl. A non-empty reply closes the screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.ListElecAddGroupAdapter;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.presenter.ElectricInquirePresenter;
import com.synolor.zhidianbao.requestBean.AddAddressGroup;
import com.synolor.zhidianbao.requestBean.PositionListBean;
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

@RequiresPresenter(ElectricInquirePresenter.class)
public class ElecAddActivity extends BaseToolbarActivity<ElectricInquirePresenter> {
    String TAG = "ElecAddActivity";
    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.list_address)
    ListView listAddress;
    /**
     * Null until the first list response arrives. While it is null, Save does nothing beyond the
     * name check.
     */
    ListElecAddGroupAdapter mListElecAddGroupAdapter;
    List<InstallPositionModel> data = new ArrayList<>();
    /**
     * Starts empty and is sent as-is when no picture was picked. An upload replaces it with the
     * returned URL, and a successful add resets it to empty.
     */
    String imgUrl = "";
    private TextWatcher nameWatcher;

    /**
     * A null context falls back to the application context, and any non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, ElecAddActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_elect_add_group);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true)
                .setBackButton(" ")
                .showActionButton(false)
                .setTitle("新增分组");
        // The list is fetched once here, not on resume, so returning to this screen keeps the list
        // already loaded.
        requestAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The previous watcher is removed before a new one is added, so repeated resumes leave a
        // single watcher on the field.
        editNumber.removeTextChangedListener(nameWatcher);
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The Save action is visible only while the field is non-empty. Spaces count as
                // text, so a name made only of spaces also shows Save and passes the empty check.
                if (s.length() > 0) {
                    getToolbar().showActionButton(true).setActionButton("保存");
                } else {
                    getToolbar().showActionButton(false).setActionButton("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editNumber.addTextChangedListener(nameWatcher);
    }

    /**
     * The request includes addresses and shared entries with name suffixes, and excludes groups.
     * The first response builds the adapter around the returned list, and later responses call
     * notifyDataSetChanged on the existing adapter. Progress is hidden only on error or
     * completion.
     */
    private void requestAddressList() {
        showProgress();
        PositionListBean data = new PositionListBean();
        data.setIncludeAddress(true);
        data.setIncludeGroup(false);
        data.setIncludeShare(true);
        data.setShowNameSuffix(true);
        getPresenter().requestListAddress(data)
                .subscribe(new Observer<InstallPositionObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel model) {
                        ElecAddActivity.this.data = model.getList();
                        if (mListElecAddGroupAdapter == null) {
                            mListElecAddGroupAdapter = new ListElecAddGroupAdapter(ElecAddActivity.this, ElecAddActivity.this.data);
                            listAddress.setAdapter(mListElecAddGroupAdapter);
                        } else {
                            mListElecAddGroupAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    @OnClick(R.id.iv_terminal)
    public void onViewClicked() {
        options();
    }

    /**
     * 请求码
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * onActivityResult handles this code by sending the returned data URI to the crop step.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Set only under request code 3, from cropPath. When path is non-empty, Save uploads that
     * file.
     */
    private String path;
    private String cropPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before both switches, so path and cropPath keep their
        // previous values.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // The camera result is read from the PhotoUtil.imageName file, either under
                // external storage when it is mounted or under the app files directory otherwise,
                // so this branch needs no intent data.
                File tempFile = null;
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    tempFile = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    if (!tempFile.exists()) {
                        tempFile = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    }
                } else {
                    tempFile = new File(getFilesDir() + PhotoUtil.imageName);
                    if (!tempFile.exists()) {
                        tempFile = new File(getFilesDir() + PhotoUtil.imageName);
                    }
                }

                // cropPath becomes the crop output file; path, which Save uploads, takes it once the
                // crop returns. If no path can be made, nothing is cropped.
                cropPath = PhotoUtil.getPath(this);

                if (TextUtils.isEmpty(cropPath)) {
                    return;
                }
                Uri pathUri = Uri.fromFile(new File(cropPath));
                PhotoUtil.startPhotoZoom(this, Uri.fromFile(tempFile), 500, 500, pathUri);
                break;
            // This first switch runs before the data check, so path is set from cropPath even when
            // request code 3 returns no intent.
            case 3:
                path = cropPath;
                break;
            default:
                break;
        }
        // Only the branches below need the returned intent. The camera crop and the path update
        // above have already run.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The picked image arrives as data.getData(). A fresh cropPath is made for the crop
            // output, and an empty path stops here with a log line.
            case RESULT_REQUEST_CODE:
                cropPath = PhotoUtil.getPath(this);
                Log.e(TAG, "path：" + cropPath);
                if (TextUtils.isEmpty(cropPath)) {
                    Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
                    return;
                }
                Uri rawUri = Uri.fromFile(new File(cropPath));
                PhotoUtil.startPhotoZoom(this, data.getData(), 500, 500, rawUri);
                break;
            case 3:
                // 获取剪裁后的图片并显示
                Bitmap bitmap = PhotoUtil.convertToBitmap(path, 500, 500);
                if (bitmap != null) {
                    ivTerminal.setImageBitmap(bitmap);
                }

                // The 120 by 120 decode replaces the 500 by 500 one whenever it succeeds. If both
                // decodes return null, the view keeps its current picture.
                Bitmap mbitmap = PhotoUtil.convertToBitmap(path, 120, 120);

                if (mbitmap != null) {
                    ivTerminal.setImageBitmap(mbitmap);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void options() {
        // setCancelable(false) is applied to the sheet. The first item starts the camera through
        // PhotoUtil.photograph, and the second opens album selection.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setTitle("选择");
        actionSheetDialog.setCancelable(false);
        actionSheetDialog.addSheetItem("拍照",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PhotoUtil.photograph(ElecAddActivity.this);
                    }
                }).addSheetItem("从相册选取",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PhotoUtil.selectPictureFromAlbum(ElecAddActivity.this);
                    }
                }).show();
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // The text is used untrimmed, so only a zero-length name is rejected.
        String trim = editNumber.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            SDToast.showToast("请输入分组名称");
            return;
        }

        if (mListElecAddGroupAdapter != null) {
            int[] checkAddress = mListElecAddGroupAdapter.getCheckAddress();
            Logs.d(TAG, "addressIds" + checkAddress);
            // At least one checked address is required before anything is sent.
            if (checkAddress == null || checkAddress.length <= 0) {
                SDToast.showToast("请选择用电地址");
                return;
            }


            // With a picture, the upload runs first and the add request follows from its onNext.
            // Otherwise the request goes out now with the current imgUrl.
            if (!TextUtils.isEmpty(path)) {
                uploadAddressGroupImage(path, checkAddress, trim);
            } else {
                AddAddressGroup data = new AddAddressGroup();
                data.setAddressIds(checkAddress);
                data.setGroupName(trim);
                data.setImgUrl(imgUrl);
                requestAddAddressGroup(data);
            }
            // The adapter's checks are reset as soon as the request starts, before any reply
            // arrives, so a failed add also leaves nothing checked.
            mListElecAddGroupAdapter.resetAdapter();
        }
    }

    /**
     * onNext does not hide the progress indicator, and onComplete does nothing.
     * requestAddAddressGroup shows it again and hides it in its own callbacks, so only an upload
     * error hides it here.
     */
    public void uploadAddressGroupImage(String path, int[] checkAddress, String trim) {
        showProgress();
        getPresenter().uploadAddressGroupImage(new File(path)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String url) {
                imgUrl = url;
                AddAddressGroup data = new AddAddressGroup();
                data.setAddressIds(checkAddress);
                data.setGroupName(trim);
                data.setImgUrl(imgUrl);
                requestAddAddressGroup(data);
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                SDToast.showToast("上传图片失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An empty or null reply counts as failure and keeps the form as it is. A non-empty reply
     * clears the name and imgUrl, restores the default logo and finishes the activity. An error
     * only hides the progress indicator, without a toast.
     */
    public void requestAddAddressGroup(AddAddressGroup data) {
        showProgress();
        getPresenter().requestAddAddressGroup(data)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String resultBean) {
                        if (TextUtils.isEmpty(resultBean)) {
                            //添加失败
                            SDToast.showToast("新增分组失败");
                        } else {
                            //添加成功
                            SDToast.showToast("新增分组成功");
                            imgUrl = "";
                            editNumber.setText("");
                            ivTerminal.setImageResource(R.drawable.ic_logo);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }
}
