/*
 * Shows the user's electricity groups in a grid, with a toolbar add button that opens
 * ElecAddActivity. Each time the screen resumes, it asks the presenter for the position list with
 * groups only, and each result replaces the grid's adapter. Progress is shown before the request
 * and hidden on error or completion.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.GridElectricInquireAdapter;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.presenter.ElectricInquirePresenter;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ElectricInquirePresenter.class)
public class ElectricInquireActivity extends BaseToolbarActivity<ElectricInquirePresenter> {

    @BindView(R.id.gridview)
    GridView mGridview;
    private GridElectricInquireAdapter mGridElectricInquireAdapter;

    /**
     * A null context falls back to the application context. Because a non-Activity context cannot
     * start an activity into an existing task, FLAG_ACTIVITY_NEW_TASK is added for it.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, ElectricInquireActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_elect_inquire);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, including on return from ElecAddActivity.
        requestAddressList();
    }


    private void requestAddressList() {
        showProgress();
        PositionListBean bean = new PositionListBean();
        // Groups only: addresses and shared positions are excluded, and name suffixes are turned
        // off.
        bean.setIncludeAddress(false);
        bean.setIncludeGroup(true);
        bean.setIncludeShare(false);
        bean.setShowNameSuffix(false);
        getPresenter().requestListAddress(bean).subscribe(new Observer<InstallPositionObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(InstallPositionObjModel installPositionObjModel) {
                List<InstallPositionModel> list = installPositionObjModel.getList();
                // Every emission builds a fresh adapter rather than updating the old one.
                mGridElectricInquireAdapter = new GridElectricInquireAdapter(ElectricInquireActivity.this, list);
                mGridview.setAdapter(mGridElectricInquireAdapter);
            }

            @Override
            public void onError(Throwable e) {
                // Errors end the stream without onComplete, so the progress must be hidden here
                // too.
                hideProgress();
                e.printStackTrace();
                Toast.makeText(ElectricInquireActivity.this, "获取分组失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").
                showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add).setTitle("电量分组查询");
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // The toolbar action, shown with the add icon, opens ElecAddActivity.
        ElecAddActivity.start(this);
    }
}
