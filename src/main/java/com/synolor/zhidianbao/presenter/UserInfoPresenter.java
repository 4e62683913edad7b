/*
 * Presenter that sends a picture file to the server as a multipart upload. The reply comes back as
 * an ImageModel stream. onCreate only defers to MultNetWorkPresenter. uploadImage builds the
 * request part from the file and calls the shared RetrofitClient's uploadImage endpoint. It
 * returns the Observable without subscribing, so the caller decides when the upload runs.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.ImageModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.view.UserInfoActivity;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the profile screen: uploads the avatar picture.
 */
public class UserInfoPresenter extends MultNetWorkPresenter<Object, UserInfoActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 上传头像: the whole file goes as the multipart part "file"; the reply holds its URL.
     */
    public Observable<ImageModel> uploadImage(File file) {
        // The whole file becomes the part body, under the generic multipart/form-data type rather
        // than a specific image type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<BaseResponse<ImageModel>> observable = RetrofitClient.getInstance().apiService().uploadImage(body);
        // handleResult takes the same observable it is composed onto; the declared types show it
        // turns each BaseResponse<ImageModel> into a bare ImageModel.
        return observable.compose(RxResult.handleResult(observable));
    }
}
