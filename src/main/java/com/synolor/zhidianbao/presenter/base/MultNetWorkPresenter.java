/*
 * RxPresenter for NetworkContract.IView views that exposes three public int id constants and a
 * method taking an id with an Observable of M.
 */
package com.synolor.zhidianbao.presenter.base;

import android.os.Bundle;

import com.synolor.zhidianbao.network.support.NetworkContract;

import io.reactivex.Observable;

import nucleus.presenter.RxPresenter;

public class MultNetWorkPresenter<M,ViewType extends NetworkContract.IView>extends RxPresenter<ViewType> {
    public static final int RESTARTABLE_ID_1 =1000;
    public static final int RESTARTABLE_ID_2 =1000;
    public static final int RESTARTABLE_ID_3 =1000;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


    }




    /**
     * Takes io.reactivex's RxJava 2 Observable, unlike BaseProgressPresenter's rx.Observable, so
     * callers must pass the RxJava 2 type here.
     */
    public void waitSubcribed(int id,Observable<M> observable){

        if(observable==null){
            return;
        }
    }




}
