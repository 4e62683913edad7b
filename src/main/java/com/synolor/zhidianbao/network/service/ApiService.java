/*
 * Declares the Retrofit HTTP contract the app uses to talk to its back end. It covers login and
 * token refresh, user profile and SMS checks, terminals and their switches, install addresses and
 * sharing, switch timers, messages, usage reports and file download. Retrofit turns each annotated
 * method into a call whose relative path resolves against the base URL of the Retrofit instance
 * that creates this interface. Every method except the two downloads wraps its result in
 * BaseResponse inside an RxJava stream. Each stream is cold, so nothing is sent until
 * subscription, and each new subscription sends another request. Several paths are bound to more
 * than one method with different body or result types, so the payload depends on which method the
 * caller picks.
 */
package com.synolor.zhidianbao.network.service;

import com.synolor.zhidianbao.model.AirSwitchObjModel;
import com.synolor.zhidianbao.model.AllLineModel;
import com.synolor.zhidianbao.model.AndroidUpdateModel;
import com.synolor.zhidianbao.model.ElecUseChartModel;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.ImageModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.ListSwitchTimerModel;
import com.synolor.zhidianbao.model.MsgDetailModel;
import com.synolor.zhidianbao.model.MsgListObjModel;
import com.synolor.zhidianbao.model.SerialNoLegalModel;
import com.synolor.zhidianbao.model.ShareListModel;
import com.synolor.zhidianbao.model.SocketModel;
import com.synolor.zhidianbao.model.SwitchStatemodel;
import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.model.TerminalsStatusModel;
import com.synolor.zhidianbao.model.TimerIdModel;
import com.synolor.zhidianbao.model.TimerListObjModel;
import com.synolor.zhidianbao.model.TokenModel;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.model.VersionModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.requestBean.AddAddressGroup;
import com.synolor.zhidianbao.requestBean.AddNewInstallPositionBean;
import com.synolor.zhidianbao.requestBean.AddSwitchBean;
import com.synolor.zhidianbao.requestBean.AddSwitchTimerBean;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.AddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.AirSwitchOrderBean;
import com.synolor.zhidianbao.requestBean.BindTerminalBean;
import com.synolor.zhidianbao.requestBean.DeleteAddressBean;
import com.synolor.zhidianbao.requestBean.DeleteTimerBean;
import com.synolor.zhidianbao.requestBean.ElecUseChartBean;
import com.synolor.zhidianbao.requestBean.FeedbackBean;
import com.synolor.zhidianbao.requestBean.InstallPositionDeleteBean;
import com.synolor.zhidianbao.requestBean.ListPageBean;
import com.synolor.zhidianbao.requestBean.LoginBean;
import com.synolor.zhidianbao.requestBean.ModifyInstallPositionBean;
import com.synolor.zhidianbao.requestBean.ModifyPhoneBean;
import com.synolor.zhidianbao.requestBean.ModifyPwdBean;
import com.synolor.zhidianbao.requestBean.ModifySwitchNameBean;
import com.synolor.zhidianbao.requestBean.ModifyTimerBean;
import com.synolor.zhidianbao.requestBean.ModifyUserNickNameBean;
import com.synolor.zhidianbao.requestBean.ModifyUserSexBean;
import com.synolor.zhidianbao.requestBean.MsgDetailBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.PositionSearchListBean;
import com.synolor.zhidianbao.requestBean.QRCodeBean;
import com.synolor.zhidianbao.requestBean.QueryAddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.requestBean.RefreshTokenBean;
import com.synolor.zhidianbao.requestBean.RegisterBean;
import com.synolor.zhidianbao.requestBean.RelaseSwitchBean;
import com.synolor.zhidianbao.requestBean.RequestReplaceSwitchBean;
import com.synolor.zhidianbao.requestBean.ResetPwdBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.requestBean.SetSwitchLimitBean;
import com.synolor.zhidianbao.requestBean.ShareIdBean;
import com.synolor.zhidianbao.requestBean.ShareWithSmsCodeBean;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.requestBean.SwitchGateChangeBean;
import com.synolor.zhidianbao.requestBean.SwitchLockBean;
import com.synolor.zhidianbao.requestBean.SwitchTimerBean;
import com.synolor.zhidianbao.requestBean.TerminalsOrderBean;
import com.synolor.zhidianbao.requestBean.UpdateAddressGroup;
import com.synolor.zhidianbao.requestBean.VerifySmsBean;
import com.synolor.zhidianbao.requestBean.YearElecUseChartBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * retrofit请求参数接口
 */

public interface ApiService {
    /**
     * 请求登录
     * @return
     */
    @POST("auth/app/token")
    Observable<BaseResponse<TokenModel>>requestToken(@Body LoginBean loginBean);
    /**
     * Posts the refresh body to a user path rather than the auth path that requestToken uses, yet
     * yields the same TokenModel result type as login.
     */
    @POST("app/user/refreshToken")
    Observable<BaseResponse<TokenModel>> refreshToken(@Body RefreshTokenBean refreshTokenBean);
    /**
     * 请求用户信息
     * @return
     */
    @POST("app/user/info")
    Observable<BaseResponse<UserModel>>requestUserInfo();

    /**
     * Checks an SMS code for password reset. verifyRegisterSmsCode below sends the same
     * VerifySmsBean shape to a separate register path, so each code is checked against its own
     * purpose.
     */
    @POST("app/user/resetPasswordSmsCodeCheck")
    Observable<BaseResponse<Boolean>>resetPasswordSmsCodeCheck(@Body VerifySmsBean map);

    @POST("app/user/registerSmsCodeCheck")
    Observable<BaseResponse<Boolean>>verifyRegisterSmsCode(@Body VerifySmsBean map);

    @Multipart
    @POST("app/user/uploadImage")
    Observable<BaseResponse<ImageModel>>uploadImage(@Part MultipartBody.Part file);


    /**
     * 用户相关接口
     *
     */

    /**
     * 请求发送短信验证码
     * @param smsBean
     * @return
     */
    @POST("app/user/smsCode")
    Observable<BaseResponse<Boolean>>requestSmsCode(@Body SmsBean smsBean);
    /**
     * The result has the same TokenModel type as requestToken.
     */
    @POST("app/user/register")
    Observable<BaseResponse<TokenModel>>register(@Body RegisterBean register);
    /**
     * No body is sent; the POST carries only whatever headers the client adds.
     */
    @POST("app/system/getSocketAddress")
    Observable<BaseResponse<SocketModel>>requestSocketAddress();
    /**
     * Shares app/user/modify with requestModifyUserSexInfo and differs only in body type, so the
     * payload depends on which of the two is called.
     */
    @POST("app/user/modify")
    Observable<BaseResponse<Boolean>>requestModifyUserNickNameInfo(@Body ModifyUserNickNameBean modifyBean);
    /**
     * 用户相关接口
     *
     */

    @POST("app/user/modify")
    Observable<BaseResponse<Boolean>>requestModifyUserSexInfo(@Body ModifyUserSexBean modifyBean);
    @POST("app/user/resetPhone")
    Observable<BaseResponse<Boolean>>requestModifyPhone(@Body ModifyPhoneBean modifyBean);

    /**
     * modifyPassword and resetPassword are separate paths with separate body types;
     * resetPasswordSmsCodeCheck above belongs to the reset side.
     */
    @POST("app/user/modifyPassword")
    Observable<BaseResponse<Boolean>>requestModifyPwd(@Body ModifyPwdBean modifyBean);
    @POST("app/user/resetPassword")
    Observable<BaseResponse<Boolean>>requestResetPwd(@Body ResetPwdBean resetPwdBean);
    /**
     * Many terminal calls below identify the device with a SerialNoBean body.
     */
    @POST("app/terminal/info")
    Observable<BaseResponse<TerminalInfoModel>>requestTerminalInfo(@Body SerialNoBean serialNoBean);

    /**
     * terminals相关接口
     *
     */

    /**
     * 删除终端
     * @param serialNoBean
     * @return
     */
    @POST("app/terminal/release")
    Observable<BaseResponse<Object>>requestDeleteTerminal(@Body SerialNoBean serialNoBean);
    @POST("app/terminal/bind")
    Observable<BaseResponse<Boolean>>requestAddTerminal(@Body BindTerminalBean bindTerminalBean);

    /**
     * Answers only a Boolean for the serial number, which callers can check before calling
     * requestAddTerminal.
     */
    @POST("app/terminal/binded")
    Observable<BaseResponse<Boolean>>requestIsTerminalBinded(@Body SerialNoBean serialNoBean);
    /**
     * Reuses BindTerminalBean as the body even though the parameter is named serialNoBean. Like
     * requestDeleteTerminal, its data is typed as Object.
     */
    @POST("app/terminal/modify")
    Observable<BaseResponse<Object>>requestTerminalModify(@Body BindTerminalBean serialNoBean);
    @POST("app/terminal/update")
    Observable<BaseResponse<Boolean>>requestTerminalUpdate(@Body SerialNoBean serialNoBean);
    @POST("app/terminal/version")
    Observable<BaseResponse<VersionModel>>requestTerminalVersion(@Body SerialNoBean serialNoBean);

    /**
     * Returns a SerialNoLegalModel for the submitted serial number rather than a plain Boolean.
     */
    @POST("app/terminal/getCodeType")
    Observable<BaseResponse<SerialNoLegalModel>>verifyCodeLegal(@Body SerialNoBean serialNoBean);
    @POST("app/terminal/setSwitchLimit")
    Observable<BaseResponse<Boolean>>requestSetSwitchLimit(@Body SetSwitchLimitBean setSwitchLimitBean);

    /**
     * airsiwtch 相关接口
     *
     */
    @POST("app/terminal/switchList")
    Observable<BaseResponse<AirSwitchObjModel>>requestAirSwitchList(@Body SerialNoBean serialNoBean);
    @POST("app/terminal/switchData")
    Observable<BaseResponse<SwitchStatemodel>>requestSwitchStatus(@Body SerialNoBean serialNoBean);
    @POST("app/terminal/replaceSwitch")
    Observable<BaseResponse<Boolean>>requestReplaceSwitch(@Body RequestReplaceSwitchBean requestReplaceSwitchBean);
    @POST("app/terminal/addSwitch")
    Observable<BaseResponse<Boolean>>requestAddAirSwitch(@Body AddSwitchBean bindSwitchBean);

    @POST("app/terminal/releaseSwitch")
    Observable<BaseResponse<Boolean>>requestRelaseSwitch(@Body RelaseSwitchBean relaseSwitchBean);

    /**
     * Switch operation and switch lock both declare Object as the data type. Callers get whatever
     * the converter builds and should not rely on a concrete class.
     */
    @POST("app/terminal/switchOpt")
    Observable<BaseResponse<Object>>requestSwitchGateChange(@Body SwitchGateChangeBean gateChangeBean);
    @POST("app/terminal/switchLock")
    Observable<BaseResponse<Object>>requestSwitchLock(@Body SwitchLockBean lockBean);
    @POST("app/terminal/modifyLine")
    Observable<BaseResponse<Boolean>>requestModifyLine(@Body ModifySwitchNameBean lockBean);
    /**
     * Creating an address yields a String result; the listing and editing calls for addresses
     * follow.
     */
    @POST("app/address/add")
    Observable<BaseResponse<String>>requestAddNewInstallposition(@Body AddNewInstallPositionBean addNewInstallPositionBean);

    /**
     * 安装位置
     *
     */
    @POST("app/address/listAddress")
    Observable<BaseResponse<InstallPositionObjModel>>requestListAddress(@Body PositionListBean positionListBean);
    @POST("app/address/delete")
    Observable<BaseResponse<Boolean>>requestDeleteInstallPosition(@Body InstallPositionDeleteBean installPositionDeleteBean);

    @POST("app/address/modify")
    Observable<BaseResponse<Boolean>>requestModifyInstallposition(@Body ModifyInstallPositionBean modifyInstallPositionBean);
    /**
     * Uses the same path as requestListAddress with a different body, so plain listing and search
     * share one endpoint and one InstallPositionObjModel result.
     */
    @POST("app/address/listAddress")
    Observable<BaseResponse<InstallPositionObjModel>>requestSearchListAddress(@Body PositionSearchListBean positionSearchListBean);
    /**
     * Sends a bare String as the body, so its wire form is decided by the Retrofit converter.
     * requestSetDefaultAddress posts a QueryInfoBean to the same path instead.
     */
    @POST("app/address/setDefault")
    Observable<BaseResponse<Boolean>>requestCancelDefaultAddress(@Body String addressId);

    @POST("app/address/scanQrCode")
    Observable<BaseResponse<Boolean>>requestScanQrCode(@Body QRCodeBean qrCodeBean);
    /**
     * Posts an AddressIdBean, while requestShareWithQrCodeV1 posts a bare String to the same path;
     * both return a String result.
     */
    @POST("app/address/shareWithQrCode")
    Observable<BaseResponse<String>>requestShareWithQrCode(@Body AddressIdBean addressId);

    /**
     * 获取共享二维码
     * @param addressId
     * @return
     */
    @POST("app/address/shareWithQrCode")
    Observable<BaseResponse<String>>requestShareWithQrCodeV1(@Body String addressId);

    /**
     * 分享安装位置
     * @param shareWithSmsCodeBean
     * @return
     */
    @POST("app/address/shareWithSmsCode")
    Observable<BaseResponse<Boolean>>requestShareWithSmsCode(@Body ShareWithSmsCodeBean shareWithSmsCodeBean);
    @POST("app/address/setDefault")
    Observable<BaseResponse<Boolean>>requestSetDefaultAddress(@Body QueryInfoBean queryInfoBean);

    /**
     * 返回要分享给的用户列表
     * @param queryInfoBean
     * @return
     */
    @POST("app/address/sharedList")
    Observable<BaseResponse<List<ShareListModel>>>requestSharedList(@Body AddressIdBean queryInfoBean);

    /**
     * disShare is bound twice: this method identifies the share by ShareIdBean, and
     * requestEndShare identifies it by AddressIdBean.
     */
    @POST("app/address/disShare")
    Observable<BaseResponse<Boolean>>requestCancelShare(@Body ShareIdBean addressId);

    @POST("app/address/disShare")
    Observable<BaseResponse<Boolean>>requestEndShare(@Body AddressIdBean addressId);

    @POST("app/system/feedback")
    Observable<BaseResponse<Boolean>>requestFeedback(@Body FeedbackBean feedbackBean);

    /**
     * Returns a Boolean for the same body type that requestDeleteInstallPosition posts, so it can
     * be called before the delete.
     */
    @POST("app/address/verifyDelete")
    Observable<BaseResponse<Boolean>>requestVerifyDelete(@Body InstallPositionDeleteBean installPositionDeleteBean);


    /**
     * Timer paths appear twice in this interface. These four methods use TimerListObjModel,
     * AddTimerBean, DeleteTimerBean and ModifyTimerBean. listSwitchTimer and the methods after it
     * hit the same paths with other types; for example, adding yields a String result here and an
     * Integer result there.
     */
    @POST("app/system/listSwitchTimer")
    Observable<BaseResponse<TimerListObjModel>> requestTimerList(@Body SerialNoBean serialNoBean);

    @POST("app/system/addSwitchTimer")
    Observable<BaseResponse<String>> requestAddSwitchTimer(@Body AddTimerBean bean);

    @POST("app/system/delSwitchTimer")
    Observable<BaseResponse<Boolean>> requestDeleteSwitchTimer(@Body DeleteTimerBean bean);

    @POST("app/system/modifySwitchTimer")
    Observable<BaseResponse<Boolean>> requestModifySwitchTimer(@Body ModifyTimerBean bean);

    /**
     * The message list is paged by the ListPageBean body.
     */
    @POST("app/msg/listMsg")
    Observable<BaseResponse<MsgListObjModel>> requestMsgList(@Body ListPageBean listPageBean);
    /**
     * Sends no body; unlike requestMsgDelete it names no message.
     */
    @POST("app/msg/deleteAll")
    Observable<BaseResponse<Boolean>>requestDeleteAll();
    @POST("app/msg/delMsg")
    Observable<BaseResponse<Boolean>>requestMsgDelete(@Body MsgDetailBean bean);

    @POST("app/msg/msgDetail")
    Observable<BaseResponse<MsgDetailModel>> requestMsgDetail(@Body MsgDetailBean bean);

    /**
     * The unread count arrives typed as String. Callers must parse it before doing arithmetic, and
     * a failed Integer.parseInt throws NumberFormatException.
     */
    @POST("app/msg/unreadCnt")
    Observable<BaseResponse<String>> requestUnreadCnt();

    /**
     * Saves a terminal order; requestSaveAirSwitchListOrder does the same for switches on a
     * separate path.
     */
    @POST("app/terminal/sortedTerminal")
    Observable<BaseResponse<Boolean>> requestSaveTerminalOrder(@Body TerminalsOrderBean bean);

    @POST("app/terminal/sortedSwitch")
    Observable<BaseResponse<Boolean>> requestSaveAirSwitchListOrder(@Body AirSwitchOrderBean bean);

    @POST("app/addressGroup/add")
    Observable<BaseResponse<String>> requestAddAddressGroup(@Body AddAddressGroup bean);

    /**
     * Posts only a SerialNoBean and answers with a Boolean.
     */
    @POST("app/terminal/resetSwitchElec")
    Observable<BaseResponse<Boolean>> resetSwitchElec(@Body SerialNoBean bean);

    /**
     * 系统相关接口
     *
     */

    /**
     * 获取版本信息
     * @return
     */
    @POST("app/system/androidVersion")
    Observable<BaseResponse<AndroidUpdateModel>>requestUpdateModel();
    /**
     * Uses the same path as requestTimerList but parses the data into ListSwitchTimerModel.
     */
    @POST("app/system/listSwitchTimer")
    Observable<BaseResponse<ListSwitchTimerModel>>listSwitchTimer(@Body SerialNoBean serialNoBean);
    /**
     * Uses the same path as requestAddSwitchTimer, but here the data is typed Integer rather than
     * String.
     */
    @POST("app/system/addSwitchTimer")
    Observable<BaseResponse<Integer>>addSwitchTimer(@Body AddSwitchTimerBean bean);
    /**
     * Identifies the timer by TimerIdModel, a model class used here as a request body.
     */
    @POST("app/system/delSwitchTimer")
    Observable<BaseResponse<Boolean>>delSwitchTimer(@Body TimerIdModel bean);
    /**
     * Reads one timer back, typed as SwitchTimerBean from the request bean package.
     */
    @POST("app/system/switchTimer")
    Observable<BaseResponse<SwitchTimerBean>>switchTimer(@Body TimerIdModel bean);
    /**
     * Posts a single ListSwitchTimerModel.ListSwitchTimerItem, so an entry from listSwitchTimer
     * can be sent back after editing.
     */
    @POST("app/system/modifySwitchTimer")
    Observable<BaseResponse<Boolean>>modifySwitchTimer(@Body ListSwitchTimerModel.ListSwitchTimerItem bean);

    @POST("app/report/userElecUse")
    Observable<BaseResponse<HomeUserElecUseModel>>requestUserElecUse(@Body QueryInfoBean bean);

    /**
     * requestElecUse and requestYearElecUse share app/report/elecUse and the ElecUseChartModel
     * result; only the request bean differs.
     */
    @POST("app/report/elecUse")
    Observable<BaseResponse<ElecUseChartModel>>requestElecUse(@Body ElecUseChartBean bean);

    @POST("app/report/userTerminalsStatus")
    Observable<BaseResponse<TerminalsStatusModel>>requestUserTerminalsStatus(@Body QueryInfoBean bean);
    @POST("app/report/elecUse")
    Observable<BaseResponse<ElecUseChartModel>>requestYearElecUse(@Body YearElecUseChartBean bean);

    /**
     * Two overloads share app/terminal/list. Java picks one by the static type of the argument at
     * compile time, and both yield TerminalListObjModel from the same path.
     */
    @POST("app/terminal/list")
    Observable<BaseResponse<TerminalListObjModel>>requestTerminalList(@Body AddressIdListPageBean bean);

    @POST("app/terminal/list")
    Observable<BaseResponse<TerminalListObjModel>>requestTerminalList(@Body QueryAddressIdListPageBean bean);

    @POST("app/addressGroup/delete")
    Observable<BaseResponse<Boolean>>requestDeleteAddressGroup(@Body DeleteAddressBean bean);

    /**
     * The detail request is posted with DeleteAddressBean, the same body type as delete, and its
     * data is typed as String.
     */
    @POST("app/addressGroup/detail")
    Observable<BaseResponse<String>>requestDetailGroup(@Body DeleteAddressBean bean);
    @POST("app/addressGroup/modify")
    Observable<BaseResponse<Boolean>>requestModifyGroup(@Body UpdateAddressGroup bean);

    /**
     * Follows the same multipart rule as uploadImage, but the result is a String instead of an
     * ImageModel.
     */
    @Multipart
    @POST("app/addressGroup/uploadImg")
    Observable<BaseResponse<String>>uploadAddressGroupImage(@Part MultipartBody.Part file);

    /**
     * Takes the AddressIdBean body and returns an AllLineModel.
     */
    @POST("app/terminal/allLine")
    Observable<BaseResponse<AllLineModel>>allLine(@Body AddressIdBean addressId);


    /**
     * 下载更新
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody>download(@Url String url);
    @Streaming
    @GET
    Flowable<ResponseBody>download2(@Url String url);

}
