package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.synolor.zhidianbao.network.support.NetworkContract;
import com.synolor.zhidianbao.widget.dialog.DialogProgress;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import icepick.Icepick;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * The base of every activity: its nucleus presenter, the ButterKnife binding once the content is
 * set, Icepick state, RxBus events, a progress dialog and the disposables that end with it.
 */
public abstract class BaseActivity<P extends Presenter> extends NucleusAppCompatActivity<P>
        implements NetworkContract.ContentInterface<Object> {

    /**
     * Holds the subscriptions that must end with this screen, e.g. RxUtil.getCountdown's.
     */
    protected CompositeDisposable provider = new CompositeDisposable();

    private Unbinder mUnbinder;
    private DialogProgress mDialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Screens set or inflate their content in onCreate, so the views exist here.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public void addDisposable(Disposable disposable) {
        provider.add(disposable);
    }

    @Override
    public void showProgress() {
        if (mDialogProgress == null) {
            mDialogProgress = new DialogProgress(this);
        }
        if (!isFinishing() && !mDialogProgress.isShowing()) {
            mDialogProgress.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(Throwable throwable) {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        provider.dispose();
        RxBus.get().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
