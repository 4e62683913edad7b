/*
 * Network calls for the electricity inquiry screen. They list installation addresses, read a
 * user's electricity use, and create, delete, modify or describe address groups or upload an image
 * for one. Each method builds one call on the shared RetrofitClient API service and composes it
 * with RxResult.handleResult, so the caller gets only the payload from the BaseResponse and
 * subscribes itself. The methods share no fields, so they can be called in any order.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddAddressGroup;
import com.synolor.zhidianbao.requestBean.DeleteAddressBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.requestBean.UpdateAddressGroup;
import com.synolor.zhidianbao.view.base.BaseActivity;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ElectricInquirePresenter extends MultNetWorkPresenter<Object, BaseActivity> {
    public ElectricInquirePresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same address list request as in the detail and home presenters.
     */
    public Observable<InstallPositionObjModel> requestListAddress(PositionListBean bean) {
        Observable<BaseResponse<InstallPositionObjModel>> observable = RetrofitClient.getInstance().apiService().requestListAddress(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<HomeUserElecUseModel> requestUserElecUse(QueryInfoBean bean) {
        Observable<BaseResponse<HomeUserElecUseModel>> observable = RetrofitClient.getInstance().apiService().requestUserElecUse(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * Creating a group yields a String payload, while deleting and modifying yield Boolean.
     */
    public Observable<String> requestAddAddressGroup(AddAddressGroup group) {
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestAddAddressGroup(group);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestDeleteAddressGroup(DeleteAddressBean bean) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestDeleteAddressGroup(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestModifyGroup(UpdateAddressGroup bean) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestModifyGroup(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * The detail lookup uses DeleteAddressBean, the same request type as deletion, and yields a
     * String payload.
     */
    public Observable<String> requestDetailGroup(DeleteAddressBean bean) {
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestDetailGroup(bean);
        return observable.compose(RxResult.handleResult(observable));
    }
    public Observable<String> uploadAddressGroupImage(File file) {
        // The file is wrapped as-is with the multipart/form-data media type. OkHttp reads a File
        // body only when the request is written, so a missing or unreadable file fails during
        // sending, not here.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form part is named "file" and carries the file's own name; for example,
        // /sdcard/a.jpg is sent as part "file" with filename a.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().uploadAddressGroupImage(body);
        return observable.compose(RxResult.handleResult(observable));

    }
}
