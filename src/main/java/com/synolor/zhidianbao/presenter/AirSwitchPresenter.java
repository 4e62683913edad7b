/*
 * Presenter for the air-switch list screen: it fetches the list for a terminal, saves a new order
 * and finds an entry by serial. The save call turns the ordered models into an array of line IDs
 * in list order and sends it with the terminal serial. Both server calls unwrap BaseResponse
 * through RxResult.handleResult.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.model.AirSwitchObjModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AirSwitchOrderBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.view.AirSwitchListActivity;

import io.reactivex.Observable;

import java.util.List;

public class AirSwitchPresenter extends MultNetWorkPresenter<Object, AirSwitchListActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 智能空开列表
     *
     * @param serialNo
     */
    public Observable<AirSwitchObjModel> requestAirSwitchList(String serialNo) {
        Observable<BaseResponse<AirSwitchObjModel>> observable = RetrofitClient.getInstance().apiService().requestAirSwitchList(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 保存智能空开列表排序
     *
     * @param airSwitchModelList
     * @return
     */
    public Observable<Boolean> requestSaveAirSwitchListOrder(String serialNo, List<AirSwitchModel> airSwitchModelList) {
        // An empty list yields a null array, which is still sent in AirSwitchOrderBean.
        String[] lineIds = getlineIds(airSwitchModelList);
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestSaveAirSwitchListOrder(new AirSwitchOrderBean(serialNo, lineIds));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 设备编号是否一样(删除和添加)
     *
     * @param lineId
     * @return 相同的下标
     */
    public int getStateChangedSwitch(List<AirSwitchModel> list, String lineId) {
        // Returns -1 for an empty list, an empty lineId or no match.
        if (SDCollectionUtil.isEmpty(list) || TextUtils.isEmpty(lineId)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            AirSwitchModel airSwitchModel = list.get(i);
            // lineId is compared with each model's getSerialNo, and the first match wins: serials
            // X, Y, Y with Y gives 1.
            if (lineId.equals(airSwitchModel.getSerialNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取空开id集合
     *
     * @return
     */
    private String[] getlineIds(List<AirSwitchModel> airSwitchModelList) {
        if (SDCollectionUtil.isEmpty(airSwitchModelList)) {
            return null;
        }

        // The array length equals the list size, and null entries leave null slots, so positions
        // follow list order: [m1, null, m3] gives [id1, null, id3].
        String[] lineIds = new String[airSwitchModelList.size()];

        for (int i = 0; i < airSwitchModelList.size(); i++) {
            if (airSwitchModelList.get(i) != null) {
                lineIds[i] = airSwitchModelList.get(i).getLineId();
            }
        }
        return lineIds;
    }
}
