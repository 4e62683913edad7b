/*
 * Presenter for timer screens hosted by any BaseToolbarActivity. It lists a switch's timers by
 * serial number, adds, modifies and deletes a timer, and turns a single timer on or off. Each
 * method forwards its argument, or a SerialNoBean built from the serial number, to the matching
 * RetrofitClient service method. It then returns the Observable composed with
 * RxResult.handleResult. The methods hold no state. Delete and on/off identify a timer by a
 * TimerIdModel, while modify sends a whole ListSwitchTimerItem.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.ListSwitchTimerModel;
import com.synolor.zhidianbao.model.TimerIdModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddSwitchTimerBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.requestBean.SwitchTimerBean;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observable;

public class TimersPresenter extends MultNetWorkPresenter<Object, BaseToolbarActivity> {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public Observable<ListSwitchTimerModel> ListSwitchTimer(String serialNo) {
		Observable observable = RetrofitClient.getInstance().apiService()
				.listSwitchTimer(new SerialNoBean(serialNo));
		return observable.compose(RxResult.handleResult(observable));
	}

	public Observable<Integer> AddSwitchTimer(AddSwitchTimerBean bean) {
		Observable observable = RetrofitClient.getInstance().apiService()
				.addSwitchTimer(bean);
		return observable.compose(RxResult.handleResult(observable));
	}

	/**
	 * The list item itself is the request body, so an item of the ListSwitchTimerModel type can be
	 * edited and sent straight back.
	 */
	public Observable<Boolean> ModifySwitchTimer(ListSwitchTimerModel.ListSwitchTimerItem returnObj) {
		Observable observable = RetrofitClient.getInstance().apiService().modifySwitchTimer(returnObj);
		return observable.compose(RxResult.handleResult(observable));
	}

	public Observable<Boolean> DelSwitchTimer(TimerIdModel timerIdModel) {
		Observable observable = RetrofitClient.getInstance().apiService().delSwitchTimer(timerIdModel);
		return observable.compose(RxResult.handleResult(observable));
	}

	/**
	 * 单个定时器的开关
	 */
	public Observable<SwitchTimerBean> switchTimer(TimerIdModel timerIdModel) {
		Observable observable = RetrofitClient.getInstance().apiService()
				.switchTimer(timerIdModel);
		return observable.compose(RxResult.handleResult(observable));
	}
}
