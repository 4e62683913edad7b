/*
 * Requests for sharing an installation address: a share QR code, an SMS share, and an SMS
 * verification code. The QR code can come from an AddressIdBean or, in the V1 form, from a bare
 * address id. Each method wraps one Retrofit call from the shared API service with
 * RxResult.handleResult, so callers receive only the String or Boolean payload. Nothing is kept
 * between calls.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.ShareWithSmsCodeBean;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observable;

public class InstallPostionShareQRPresenter extends MultNetWorkPresenter<Object, BaseToolbarActivity> {
    public InstallPostionShareQRPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求分享二维码
     */
    public Observable<String> requestShareWithQrCode(AddressIdBean bean) {
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestShareWithQrCode(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<String> requestShareWithQrCodeV1(int addressId) {
        // The int id is sent as its decimal string, so 42 becomes "42", because the V1 call takes
        // a String.
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestShareWithQrCodeV1(addressId + "");
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 短信分享
     */
    public Observable<Boolean> requestShareWithSmsCode(ShareWithSmsCodeBean bean) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestShareWithSmsCode(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 请求短信验证码
     */
    public Observable<Boolean> requestSmsCode(SmsBean bean) {
        // Unlike the password-reset presenter, this takes an SmsBean the caller has already built,
        // including its type value.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestSmsCode(bean);
        return observable.compose(RxResult.handleResult(observable));
    }
}
