/*
 * RxPresenter base for NetworkContract.IView views that adds no members of its own.
 */
package com.synolor.zhidianbao.presenter.base;

import com.synolor.zhidianbao.network.support.NetworkContract;

import nucleus.presenter.RxPresenter;

public class BasePresenter<M,ViewType extends NetworkContract.IView>extends RxPresenter<ViewType> {

}
