/*
 * Shows one install position taken from the parcel in the fragment arguments, along with its
 * yearly, monthly and daily electricity use, and lets the user switch its default-address flag.
 * The lifecycle fixes the order: onCreate unwraps the model, onCreateView binds the views,
 * onViewCreated fills the rows and starts the usage request, and onDestroyView releases the
 * bindings. queryType and queryId are kept in saved state, but initInfo overwrites them from the
 * model whenever a model is present. Taps on the year, month and day rows open detail screens with
 * that type and id.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fanwe.library.utils.SDToast;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.presenter.TabPositionPresenter;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.view.DayElecActivity;
import com.synolor.zhidianbao.view.MonthElecActivity;
import com.synolor.zhidianbao.view.YearElecActivity;
import com.synolor.zhidianbao.view.base.SocketReceivedBaseFragment;
import com.synolor.zhidianbao.widget.CommonRowView;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

/**
 * Tells Nucleus which presenter getPresenter() returns.
 */
@RequiresPresenter(TabPositionPresenter.class)
public class TabPositionFragment extends SocketReceivedBaseFragment<TabPositionPresenter> {

    public static TabPositionFragment create() {
        return new TabPositionFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @BindView(R.id.crv_install_position)
    CommonRowView mCrvInstallPosition;
    @BindView(R.id.crv_location)
    CommonRowView mCrvLocation;
    @BindView(R.id.crv_year)
    CommonRowView mCrvYear;
    @BindView(R.id.crv_month)
    CommonRowView mCrvMonth;
    @BindView(R.id.crv_day)
    CommonRowView mCrvDay;
    @BindView(R.id.swb_toggle)
    SwitchButton mSwbToggle;
    /**
     * Set in onCreateView and released in onDestroyView; the bound fields are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Position passed in the arguments; when it is null the rows stay empty and no usage request
     * is made.
     */
    InstallPositionModel model;
    /**
     * Address id of the shown position, restored from saved state and otherwise set by initInfo;
     * passed to the usage request and the detail screens.
     */
    @State
    int queryId;
    @State
    int queryType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this runs, or getArguments() returns null and this line
        // throws.
        model = Parcels.unwrap(getArguments().getParcelable("EXTRA_INSTALL_POSITION_MODEL"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow inflation by the base class, since the fields are looked up in the
        // returned view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so initInfo can write into the rows and the switch.
        initInfo();
    }

    private void initInfo() {
        if (model == null) {
            return;
        }
        mCrvInstallPosition.setTvRight(model.getAddressName());
        mCrvLocation.setTvRight(model.getShortName());
        // The switch starts in the model's default-address state.
        mSwbToggle.setChecked(model.getD());
        queryType = model.getQueryType();
        // The address id is a string in the model; "12" becomes 12, and a non-numeric id throws
        // NumberFormatException here.
        queryId = Integer.parseInt(model.getAddressId());
        requestUserElecUse();
    }

    private void requestUserElecUse() {
        showProgress();
        // Usage is requested with the numeric type and id just set by initInfo.
        getPresenter().requestUserElecUse(new QueryInfoBean(queryType, queryId)).subscribe(new Observer<HomeUserElecUseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HomeUserElecUseModel value) {
                // Each value is shown with the unit "度" appended, e.g. 120 becomes "120度".
                mCrvYear.setTvRight(value.getYearElec() + "度");
                mCrvMonth.setTvRight(value.getMonthlyElec() + "度");
                mCrvDay.setTvRight(value.getDailyElec() + "度");
            }

            @Override
            public void onError(Throwable e) {
                // The usage rows keep their previous text on error; only the progress is ended.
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
     * On a false reply or an error the switch is flipped back, so it keeps matching the server;
     * tip is the action name that prefixes the success or failure toast.
     */
    private void requestSetDefaultAddress(String queryType, String queryId, final String tip) {
        showProgress();
        getPresenter().requestSetDefaultAddress(new QueryInfoBean(queryType, queryId)).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean value) {
                if (value) {
                    SDToast.showToast(tip + "成功");
                } else {
                    SDToast.showToast(tip + "失败");
                    mSwbToggle.setChecked(!mSwbToggle.isChecked());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSwbToggle.setChecked(!mSwbToggle.isChecked());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    private void requestCancelDefaultAddress(final String tip) {
        showProgress();
        // Sends an empty JSON object as the request body. Unlike the other requests, the
        // subscription is not handed to addDisposable, and an error leaves the switch unchanged.
        getPresenter().requestCancelDefaultAddress("{}").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
                if (value) {
                    SDToast.showToast(tip + "成功");
                } else {
                    SDToast.showToast(tip + "失败");
                    mSwbToggle.setChecked(!mSwbToggle.isChecked());
                }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base view teardown; calling it again without a new bind throws.
        unbinder.unbind();
    }

    @Override
    protected int getFragmentLayout() {
        // Layout that the base class inflates in onCreateView.
        return R.layout.frag_manage_position;
    }

    @OnClick({R.id.swb_toggle, R.id.crv_year, R.id.crv_month, R.id.crv_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.swb_toggle:
                // An unchecked switch sends empty type and id with the tip "cancel default
                // address"; a checked one sends this position's values with "set default address".
                if (!mSwbToggle.isChecked()) {
                    mSwbToggle.setChecked(false);
                    requestSetDefaultAddress("", "", "取消默认地址");
                } else {
                    mSwbToggle.setChecked(true);
                    // The address id goes through Integer.valueOf and back to a string, so "007"
                    // is sent as "7".
                    requestSetDefaultAddress(model.getQueryType() + "", Integer.valueOf(model.getAddressId()) + "", "设置默认地址");
                }
                break;
            case R.id.crv_year:
                // The year, month and day screens receive the same type and id that the usage rows
                // were loaded with.
                YearElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.crv_month:
                MonthElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.crv_day:
                DayElecActivity.start(getActivity(), queryType, queryId);
                break;
        }
    }
}
