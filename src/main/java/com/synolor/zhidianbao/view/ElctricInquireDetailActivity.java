/*
 * Shows yearly, monthly and daily electricity figures for the entry identified by queryType and
 * queryId, and lets the user rename or delete that entry from a toolbar menu. start packs the
 * name, type, id and image URL into the intent, and onCreate reads them back into fields that the
 * later steps use. Each onResume refetches the figures through the presenter, so they refresh
 * after returning from the edit screen or from the year, month and day screens that the three rows
 * open. The popup menu is built on the first action tap and reused after that. Its delete entry
 * asks for confirmation before calling the presenter, and the activity finishes when the delete
 * succeeds.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.presenter.ElectricInquirePresenter;
import com.synolor.zhidianbao.requestBean.DeleteAddressBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ElectricInquirePresenter.class)
public class ElctricInquireDetailActivity extends BaseToolbarActivity<ElectricInquirePresenter> {
    /**
     * Holds the runtime class name and is used for the log line written after a rename.
     */
    String TAG = this.getClass().getName();
    @BindView(R.id.tv_year_electric)
    TextView mTvYearElectric;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.ll_year)
    LinearLayout mLlYear;
    @BindView(R.id.tv_month_electric)
    TextView mTvMonthElectric;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.ll_month)
    LinearLayout mLlMonth;
    @BindView(R.id.tv_day_electric)
    TextView mTvDayElectric;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.ll_day)
    LinearLayout mLlDay;
    /**
     * Null until the first action-button tap. After that, the same window and its listeners are
     * reused, and the menu listener dismisses the window before acting.
     */
    private CustomPopWindow popWindow;
    private String addressName;
    private String queryType;
    private String queryId;
    private String imagUrl;

    /**
     * A null context falls back to the application context. Any non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. saveId is stored under "addressId", which
     * onCreate reads into queryId.
     */
    public static void start(Context context, String addressName, String queryType, String saveId, String imagUrl) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, ElctricInquireDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("addressName", addressName);
        intent.putExtra("queryType", queryType);
        intent.putExtra("addressId", saveId);
        intent.putExtra("imagUrl", imagUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_elect_inquire_detail);
        // A missing extra leaves its field null. queryType and queryId must hold decimal integers,
        // because the row clicks and the delete parse them with Integer.valueOf.
        addressName = getIntent().getStringExtra("addressName");
        queryType = getIntent().getStringExtra("queryType");
        queryId = getIntent().getStringExtra("addressId");
        imagUrl = getIntent().getStringExtra("imagUrl");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar is configured here, after onCreate has stored addressName, which becomes the
        // toolbar title.
        initViews();
    }

    private void initViews() {
        // The action button shows the more drawable with empty text, and its taps arrive in
        // onActionButtonClick.
        getToolbar().showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("")
                .setActionImageButtonDrawable(R.drawable.ic_drawer_more)
                .setTitle(addressName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, rather than once in onCreate, refreshes the figures when the
        // user comes back from any screen launched here.
        requestUserElecUse();
    }

    /**
     * Each emitted model fills the three value views and their date-stamped labels. The progress
     * indicator is hidden only on error or completion, not in onNext. An error only prints the
     * stack trace, so earlier values stay on screen.
     */
    private void requestUserElecUse() {
        showProgress();
        getPresenter().requestUserElecUse(new QueryInfoBean(queryType, queryId)).subscribe(new Observer<HomeUserElecUseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HomeUserElecUseModel model) {
                mTvYearElectric.setText(model.getYearElec());
                mTvMonthElectric.setText(model.getMonthlyElec());
                mTvDayElectric.setText(model.getDailyElec());
                // Labels use the device's current date, not a date from the model. Months and days
                // are zero-padded, so the fifth day of the third month ends the day label in
                // /03/05.
                mTvYear.setText("年度用电量-" + curYear());
                mTvMonth.setText("本月用电量-" + curYear() + "/" + curMonth());
                mTvDay.setText("今日用电量-" + curYear() + "/" + curMonth() + "/" + curDay());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Only a true result finishes the activity. A false result and an error both show the same
     * failure toast and keep the screen open. hideProgress runs in onNext and again in onComplete
     * on a normal finish.
     */
    private void requestDeleteAddressGroup(DeleteAddressBean data) {
        showProgress();
        getPresenter().requestDeleteAddressGroup(data)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean resultBean) {
                        hideProgress();
                        if (resultBean) {
                            SDToast.showToast("成功删除分组");
                            finish();
                        } else {
                            SDToast.showToast("删除分组失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        SDToast.showToast("删除分组失败");
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // The window and its content view are inflated only once. handleLogic wires the menu items
        // at that point, so later taps just show the existing window.
        if (popWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_elect_inquire_menu, null);
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setFocusable(true)//是否获取焦点
                    .setOutsideTouchable(true);//是否PopupWindow 以外触摸dissmiss
            popWindow = builder.create();
            handleLogic(contentView);
        }

        // The popup is anchored below the toolbar's action image button, offset by -10
        // horizontally and 10 vertically.
        popWindow.showAsDropDown(getToolbar().mActionImageButton, -10, 10);
    }

    /**
     * One listener serves both menu entries and switches on the clicked view's id. It dismisses
     * the popup first, so the menu closes whichever entry is chosen.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        // onActivityResult looks for ELEC_UPDATE_FLAY_VALUES as both the request
                        // code and the result code to pick up a new group name.
                        ElecUpdateActivity.start(ElctricInquireDetailActivity.this, queryId, addressName,imagUrl,ElecUpdateActivity.ELEC_UPDATE_FLAY_VALUES);
                        break;
                    case R.id.menu2:
                        DialogUtil.showCommonDialog(ElctricInquireDetailActivity.this, "提示", "确定要删除分组吗？", new DialogUtil.CommonCallbackWithCancel() {
                            @Override
                            public void onPositive() {
                                // Delete runs only after confirmation. queryId must parse as an
                                // integer, or Integer.valueOf throws NumberFormatException here.
                                // Choosing cancel does nothing.
                                requestDeleteAddressGroup(new DeleteAddressBean(Integer.valueOf(queryId)));
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                        break;
                }
            }
        };

        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is updated only when both codes equal ELEC_UPDATE_FLAY_VALUES. The
        // GROUP_NAME_KEY extra replaces addressName, so the edit screen opened later from this
        // screen receives the new name.
        if (requestCode == ElecUpdateActivity.ELEC_UPDATE_FLAY_VALUES && resultCode == ElecUpdateActivity.ELEC_UPDATE_FLAY_VALUES) {
            String groupName = data.getStringExtra("GROUP_NAME_KEY");
            Logs.d(TAG, "groupName:" + groupName);
            this.addressName = groupName;
            setTitle(addressName);
        }
    }

    /**
     * Each row opens its own screen with queryType and queryId parsed to integers. Both must be
     * numeric strings, or Integer.valueOf throws NumberFormatException.
     */
    @OnClick({R.id.ll_year, R.id.ll_month, R.id.ll_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_year:
                YearElecActivity.start(ElctricInquireDetailActivity.this, Integer.valueOf(queryType), Integer.valueOf(queryId));
                break;
            case R.id.ll_month:
                MonthElecActivity.start(ElctricInquireDetailActivity.this,Integer.valueOf(queryType),Integer.valueOf(queryId));
                break;
            case R.id.ll_day:
                DayElecActivity.start(ElctricInquireDetailActivity.this,Integer.valueOf(queryType),Integer.valueOf(queryId));
                break;
        }
    }

    //获取当前的年份
    public static String curYear() {
        // Formats the current moment in the default time zone and locale. yyyy yields a four-digit
        // year.
        DateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    //获取当前月份
    public static String curMonth() {
        // MM zero-pads the month, so it reads 01 through 12.
        DateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(new Date());
    }

    //获取天数
    public static String curDay() {
        // dd is the day of the month, zero-padded to 01 through 31, not a count of days.
        DateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date());
    }

}
