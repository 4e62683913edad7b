/*
 * Fetches electricity-use chart data and turns lists of values into MPAndroidChart data for the
 * screen. requestYearElecUse returns the service Observable composed with RxResult.handleResult.
 * generateLineDataSet and generateBarData place each value at x positions from 1, draw nulls as
 * zero, and return null for an empty list. getDefaultAddress picks the first install position.
 * getCurrentChartDataCount maps a type code to a point count.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;
import android.support.annotation.ColorInt;

import com.fanwe.library.utils.SDCollectionUtil;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.synolor.zhidianbao.model.ElecUseChartModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.YearElecUseChartBean;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class YearElecPresenter extends MultNetWorkPresenter<Object, BaseToolbarActivity> {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public Observable<ElecUseChartModel> requestYearElecUse(YearElecUseChartBean bean) {
		Observable observable = RetrofitClient.getInstance().apiService().requestYearElecUse(bean);
		return observable.compose(RxResult.handleResult(observable));
	}

	/**
	 * Returns null for a null or empty list, so the caller must check before adding the set to
	 * chart data.
	 */
	public LineDataSet generateLineDataSet(List<Float> list, String label, @ColorInt int color, YAxis.AxisDependency axisDependency) {
		if (SDCollectionUtil.isEmpty(list))
			return null;

		ArrayList<Entry> values = new ArrayList<Entry>();

		// The x value is i + 1, so the first point sits at x = 1. The values [3.2, null, 5] give
		// points (1, 3.2), (2, 0) and (3, 5).
		for (int i = 0; i < list.size(); i++) {
			Float element = list.get(i);
			if (element == null) {
				element = 0f;
			}
			values.add(new Entry(i + 1, element));
		}

		LineDataSet lineDataSet = new LineDataSet(values, label);
		lineDataSet.setColor(color);
		lineDataSet.setLineWidth(1f);
		lineDataSet.setCircleColor(color);
		lineDataSet.setCircleColorHole(color);
		lineDataSet.setCircleRadius(2f);
		// Cubic Bezier mode smooths the curve between points. Value labels are turned off, so only
		// the line and its 2-unit circles are drawn.
		lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		lineDataSet.setDrawValues(false);
		lineDataSet.setAxisDependency(axisDependency);
		return lineDataSet;
	}

	public BarData generateBarData(List<Float> list, String label, @ColorInt int color, YAxis.AxisDependency axisDependency) {
		if (SDCollectionUtil.isEmpty(list))
			return null;

		ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();

		for (int i = 0; i < list.size(); i++) {
			Float element = list.get(i);
			if (element == null) {
				element = 0f;
			}
			// Bars use the same x = i + 1 layout and null-to-zero rule as the line set, so the two
			// line up when drawn on one chart.
			barEntries.add(new BarEntry(i + 1, element));
		}

		BarDataSet barDataSet = new BarDataSet(barEntries, label);
		barDataSet.setColor(color);
		barDataSet.setDrawValues(false);
		barDataSet.setAxisDependency(axisDependency);

		BarData barData = new BarData(barDataSet);
		// Bar width is in x-axis units, so 0.45 leaves a gap between bars placed one unit apart.
		barData.setBarWidth(0.45f);
		return barData;
	}

	/***
	 * 获取默认位置对象（列表第一项，列表为空时返回新对象）
	 */
	public InstallPositionModel getDefaultAddress(List<InstallPositionModel> datas) {
		InstallPositionModel defaultModel = new InstallPositionModel();
		if (SDCollectionUtil.isEmpty(datas)) {
			return defaultModel;
		} else {
			// For a non-empty list the loop returns on its first pass, giving the first element,
			// which may itself be null.
			for (InstallPositionModel data : datas) {
				return data;
			}
		}
		return defaultModel;
	}

	public int getCurrentChartDataCount(int type) {
		// Types 0 and 2 give 12 and type 1 gives 30. Any other value also falls back to 12, so
		// type 5 gives 12.
		if (type == 2 || type == 0) {
			return 12;
		} else if (type == 1) {
			return 30;
		}
		return 12;
	}
}
