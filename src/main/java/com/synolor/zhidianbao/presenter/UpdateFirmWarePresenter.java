/*
 * Presenter bound to UpdateFirmWareActivity that adds nothing to MultNetWorkPresenter; its
 * onCreate only calls the base implementation.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.view.UpdateFirmWareActivity;

public class UpdateFirmWarePresenter extends MultNetWorkPresenter<Object,UpdateFirmWareActivity> {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
