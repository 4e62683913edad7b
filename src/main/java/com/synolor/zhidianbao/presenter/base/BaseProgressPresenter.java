/*
 * Abstract RxPresenter for NetworkContract.ContentInterface views that starts and stops one
 * restartable through a single id, leaving subclasses to supply request() as an RxJava 1
 * Observable.
 */
package com.synolor.zhidianbao.presenter.base;

import android.os.Bundle;

import com.synolor.zhidianbao.network.support.NetworkContract;

import nucleus.presenter.RxPresenter;

import rx.Observable;

public abstract class BaseProgressPresenter<T,ViewType extends NetworkContract.ContentInterface>
        extends RxPresenter<ViewType>{
       private static final int RESTARTABLE_ID =3000;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);



    }

    /**
     * start and stop both read restartableId(), so an override changes the id for both at once.
     */
    public void start(){
        start(restartableId());
    }
    public void stop(){
        stop(restartableId());
    }
    public abstract Observable<T> request();
    public int restartableId(){
        return RESTARTABLE_ID;
    }


}
