/*
 * Shows the signed-in user's profile and a menu of rows that open other screens, plus an unread
 * safety-message count delivered over EventBus. onCreateView binds the views with ButterKnife and
 * registers the fragment on EventBus; onDestroyView unbinds the views, but EventBus unregistration
 * waits until onDestroy. initView runs on every onResume, so profile changes made on other screens
 * show on return. onViewClicked routes each row id to its screen, and the logout row asks for
 * confirmation first.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.AboutActivity;
import com.synolor.zhidianbao.view.GuideAppActivity;
import com.synolor.zhidianbao.view.LoginActivity;
import com.synolor.zhidianbao.view.PDFViewerActivity;
import com.synolor.zhidianbao.view.SafeInfoListActivity;
import com.synolor.zhidianbao.view.SettingActivity;
import com.synolor.zhidianbao.view.UserInfoActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarFragment;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.DialogImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseToolbarFragment {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.crv_update_firmware)
    CommonRowView mCrvUpdateFirmware;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.crv_instruction)
    CommonRowView mCrvInstruction;
    @BindView(R.id.crv_question)
    CommonRowView mCrvQuestion;
    @BindView(R.id.crv_install)
    CommonRowView mCrvInstall;
    @BindView(R.id.crv_about)
    CommonRowView mCrvAbout;
    @BindView(R.id.crv_logout)
    CommonRowView mCrvLogout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.crv_safe_info)
    CommonRowView mCrvSafeInfo;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;

    public static MineFragment create() {
        return new MineFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on each resume rather than once at creation.
        initView();
    }

    @Override
    protected int getFragmentLayout() {
        // Layout resource that the base class inflates in its onCreateView.
        return R.layout.frag_mine;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup so that getToolbar() refers to the toolbar of the created
        // view.
        getToolbar().showBackButton(false).setTitle("个人中心");
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEventBus(MainMessageBean main) {
        // Only message type 100 is handled; others are ignored. The content is the unread count as
        // text, e.g. "3" gives "安全消息(未读3条)". Sticky: the pager may create this page after the
        // host posted the count, which then arrives on registration.
        if (main.getMessgeType() == 100) {
            String content = main.getContent();
            // The subscription outlives the views, which are unbound in onDestroyView but
            // unregistered only in onDestroy, so an event can arrive after the view fields were
            // cleared.
            if (mCrvSafeInfo == null) {
                return;
            }
            // The row label always shows the count; only the badge is hidden, for "0" or empty
            // content.
            mCrvSafeInfo.setTvLeft("安全消息(未读" + content + "条)");
            if (content.equals("0") || TextUtils.isEmpty(content)) {
                tvMsgCount.setVisibility(View.GONE);
            } else {
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgCount.setText(content + "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the check there keeps a recreated view from
        // registering twice.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Without a current account, the name, number and avatar views keep whatever they showed
        // before.
        UserModel currentAccount = AccountManager.INSTANCE.getCurrentAccount();
        if (currentAccount != null) {
            mTvNumber.setText(currentAccount.getMobilePhone());
            mTvName.setText("昵称：" + currentAccount.getNickName());
            // With an image URL, the avatar is loaded from it and a tap opens it in a DialogImage;
            // otherwise the bundled default avatar is loaded.
            if (!TextUtils.isEmpty(currentAccount.getImage())) {
                GlideUtil.load(currentAccount.getImage()).into(mIvAvatar);
                mIvAvatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DialogImage(getActivity(), currentAccount.getImage()).show();
                    }
                });
            } else {
                GlideUtil.load(R.drawable.ic_avatar).into(mIvAvatar);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the view, presumably from getFragmentLayout; the fields are bound
        // to that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if an already registered subscriber registers again, and this can happen
        // when the view is recreated while the fragment instance is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves every listed row and dispatches on the clicked view's id.
     */
    @OnClick({R.id.crv_safe_info,R.id.crv_update_firmware, R.id.rl_user_info, R.id.crv_instruction, R.id.crv_question,
            R.id.crv_install, R.id.crv_about, R.id.crv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crv_safe_info:
                SafeInfoListActivity.start(getActivity());
                break;
            case R.id.crv_update_firmware:
                SettingActivity.start(getActivity());
                break;
            case R.id.rl_user_info:
                UserInfoActivity.start(getActivity());
                break;
            case R.id.crv_instruction:
                GuideAppActivity.start(getActivity());
                break;
            case R.id.crv_question:
                // Each help row passes a PDF file name and a screen title to the viewer.
                PDFViewerActivity.start(getActivity(), "配电箱常见故障及处理.pdf", "常见问题");
                break;
            case R.id.crv_install:
                PDFViewerActivity.start(getActivity(), "智能配电箱空开接线图180518.pdf", "安装指导");
                break;
            case R.id.crv_about:
                AboutActivity.start(getActivity());
                break;
            case R.id.crv_logout:
                DialogUtil.showCommonDialog(getActivity(), "提示", "是否退出当前账号？",
                        "确定", "取消", new DialogUtil.CommonCallbackWithCancel() {
                            @Override
                            public void onPositive() {
                                // The session is ended before the login screen opens, and then the
                                // host activity is finished so that back does not return to it.
                                AccountManager.INSTANCE.logout();
                                LoginActivity.start(getActivity());
                                getActivity().finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                break;
        }
    }
}
