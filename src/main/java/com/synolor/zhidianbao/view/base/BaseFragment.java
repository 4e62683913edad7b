/*
 * Gives fragments a nucleus presenter through a PresenterLifecycleDelegate and ties it to the
 * fragment lifecycle. The presenter's saved state is nested under one key: it is written in
 * onSaveInstanceState and read back in onCreate. The view is attached to the presenter in onResume
 * and dropped in onPause, so it is attached only while the fragment is resumed. Subscriptions
 * added through addDisposable are cleared when the view is destroyed. The presenter is destroyed
 * in onDestroy unless the host activity is changing configuration.
 */
package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.synolor.zhidianbao.network.support.NetworkContract;
import com.synolor.zhidianbao.widget.dialog.DialogProgress;

import icepick.Icepick;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import nucleus.factory.PresenterFactory;
import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;
import nucleus.view.ViewWithPresenter;

/**
 * The base of every fragment: its nucleus presenter (none without @RequiresPresenter), the
 * inflated getFragmentLayout(), Icepick state, RxBus events, a progress dialog and the
 * disposables that end with the view. Fragments bind their own views.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment
        implements ViewWithPresenter<P>, NetworkContract.ContentInterface<Object> {

    /**
     * Bundle key that nests the presenter's state inside the fragment's saved state.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * Built during construction; the factory reflects on getClass(), the concrete subclass, for
     * its presenter type.
     */
    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private DialogProgress mDialogProgress;

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * Subclasses override this; 0 means no layout, and onCreateView then returns no view.
     */
    protected int getFragmentLayout() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter state is restored only when the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        Icepick.restoreInstanceState(this, savedInstanceState);
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getFragmentLayout() == 0 ? null : inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached to the presenter here.
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the view from the presenter while the fragment is not resumed.
        presenterDelegate.onDropView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads.
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
        Icepick.saveInstanceState(this, outState);
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void showProgress() {
        if (mDialogProgress == null) {
            // The dialog is created lazily against the host activity and reused afterwards.
            mDialogProgress = new DialogProgress(getActivity());
        }
        if (!mDialogProgress.isShowing()) {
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
    public void onDestroyView() {
        hideProgress();
        // clear, not dispose, leaves the composite usable if the view is created again; a disposed
        // CompositeDisposable would dispose anything added later straight away.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        // Passing false when the activity is changing configuration keeps the presenter alive
        // across recreation, such as a rotation.
        presenterDelegate.onDestroy(!getActivity().isChangingConfigurations());
        super.onDestroy();
    }
}
