/*
 * Shows the detail of one safety-info message and lets the user delete it. The message id and type
 * name come from one of three places: saved state, a push payload handled in onMessage, or the
 * launch intent's extras. onPostCreate reads the extras only when no id is present yet, then sets
 * up the toolbar and asks the presenter for the detail. The type name becomes the title and the
 * returned content fills the body. Deleting needs a confirmation, and the screen finishes only
 * when the presenter reports true. Pressing back may also open the main screen.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.google.gson.Gson;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.MsgDetailModel;
import com.synolor.zhidianbao.model.SocketSafeInfoModel;
import com.synolor.zhidianbao.model.UmengPushMIHuaMeiModel;
import com.synolor.zhidianbao.presenter.SafeInfoDetailPresenter;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.base.BaseToolbarUmengPushActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 *
 * 安全信息详情
 */
@RequiresPresenter(SafeInfoDetailPresenter.class)
public class SafeInfoDetailActivity extends BaseToolbarUmengPushActivity<SafeInfoDetailPresenter> {

    /**
     * These key strings are the same as those declared in SafeInfo_PushDetailActivity.
     */
    public static final String EXTRA_MSG_ID = "EXTRA_MSG_ID";
    public static final String EXTRA_TYPE_NAME = "EXTRA_TYPE_NAME";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Saved and restored through the generated Icepick class. When mMsgId already holds text at
     * onPostCreate, the intent extras are not read.
     */
    @State
    String mMsgId;
    @State
    String mTypeName;

    /**
     * A null context falls back to the application context. setFlags replaces any flags with
     * FLAG_ACTIVITY_NEW_TASK alone, and it does so for every caller, even when the caller is an
     * activity.
     */
    public static void start(Context context, String msgId, String typeName) {
        if (context == null) {
            context = App.appContext();
        }
        Intent starter = new Intent(context, SafeInfoDetailActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        starter.putExtra(EXTRA_MSG_ID, msgId);
        starter.putExtra(EXTRA_TYPE_NAME, typeName);
        context.startActivity(starter);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The "body" extra must be JSON whose body.custom field is itself a JSON string. That
        // inner string is parsed a second time into the socket model.
        String bodyMsg = intent.getStringExtra("body");
        Logs.d("GetuiSdkDemo", "body:" + bodyMsg);
        String custom = new Gson().fromJson(bodyMsg, UmengPushMIHuaMeiModel.class).getBody().getCustom();

        SocketSafeInfoModel socketModel = new Gson().fromJson(custom, SocketSafeInfoModel.class);
        // This only stores the id and type name. The on-screen content changes only at the next
        // requestMsgDetail.
        mMsgId = socketModel.getMsgId();
        mTypeName = socketModel.getTypeName();
        Logs.d("GetuiSdkDemo", " onMessage  mMsgId：" + mMsgId + " mTypeName:" + mTypeName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_safe_info_detail);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The extras are read only when mMsgId is empty. For example, a fresh launch through
        // start(ctx, "12", "X") has no saved id, so mMsgId becomes "12" and mTypeName becomes "X".
        // A restored or pushed id of "7" keeps "7".
        if(TextUtils.isEmpty(mMsgId)) {
            mMsgId = getIntent().getStringExtra(EXTRA_MSG_ID);
            mTypeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);
        }
        Logs.d("GetuiSdkDemo", "mMsgId：" + mMsgId + " mTypeName:" + mTypeName);

        Logs.d("GetuiSdkDemo", "启动页面SafeInfoDetailActivity");
        initViews();

        // The toolbar is configured before loading begins, and loading always uses the id settled
        // above, which may be null.
        requestMsgDetail();
    }

    private void initViews() {
        // The back button gets a single space as its label. The delete action button is labelled
        // but hidden.
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(false).setActionButton("删除")
                .setTitle("查看详情");
    }

    private void requestMsgDetail() {
        // Every showProgress here is matched by hideProgress in either onComplete or onError.
        showProgress();
        // The subscription is handed to addDisposable. Progress is hidden in onComplete and
        // onError.
        getPresenter().requestMsgDetail(mMsgId).subscribe(new Observer<MsgDetailModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(MsgDetailModel value) {
                // The title comes from the stored type name, not from the returned model.
                mTvTitle.setText(mTypeName);
                mTvContent.setText(value.getContent());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
                SDToast.showToast("加载失败");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    @Override
    public void onBackButtonClick(View v) {
        // super goes through onBackPressed, which already opens the main screen when needed.
        super.onBackButtonClick(v);
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);

        // Only the positive choice sends the delete request. Cancelling does nothing.
        DialogUtil.showCommonDialog(this, "提示", "确认删除信息？", "确认", "取消", new DialogUtil.CommonCallbackWithCancel() {
            @Override
            public void onPositive() {
                showProgress();
                getPresenter().requestMsgDelete(mMsgId).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // A false result keeps the screen open, with no message. Progress is still
                        // hidden by onComplete.
                        if(value){
                            SDToast.showToast("删除成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        SDToast.showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
            }

            @Override
            public void onNegative() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then backMain may start the main screen.
        super.onBackPressed();

        backMain();
    }

    /**
     * Opens MainActivity with argument 2 only while Constant.isStartMain is false.
     */
    public void backMain(){
        if(!Constant.isStartMain) {
            MainActivity.start(this, 2);
        }
    }
}
