/*
 * Holds the editable state of a switch timer for SetTimingDetailActivity and sends timers to the
 * server. Three cached DialogChooseModel lists back the repeat-mode, weekday and on/off choices.
 * Each get...List method builds its list once from the timer's stored value. getRepeatType,
 * getFormedSelectedDays and getOperateType read the selections back into numbers. The set...List
 * methods replace a cache, but only with a non-empty list, and the two request methods just
 * forward beans built by the caller.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.DialogChooseModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.requestBean.ModifyTimerBean;
import com.synolor.zhidianbao.view.SetTimingDetailActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetTimingDetailPresenter extends MultNetWorkPresenter<Object,SetTimingDetailActivity> {
    /**
     * Index 0 is single and index 1 is repeat; getRepeatType depends on that order.
     */
    private List<DialogChooseModel> mRepeatModeList;
    /**
     * Seven entries in Constant.WEEK order; entry i stands for day number i+1.
     */
    private List<DialogChooseModel> mDayList;
    /**
     * Index 0 is off and index 1 is on; getOperateType reads only index 0.
     */
    private List<DialogChooseModel> mStateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加定时器
     */
    public Observable<String> requestAddSwitchTimer(AddTimerBean addTimerBean){
        Observable<BaseResponse<String>> originalObservable=RetrofitClient.getInstance().apiService().requestAddSwitchTimer(addTimerBean);
        return originalObservable.compose(RxResult.<String>handleResult(originalObservable));
    }

    /**
     * 修改定时器
     */
    public Observable<Boolean> requestModifySwitchTimer(ModifyTimerBean modifyTimerBean){
        Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestModifySwitchTimer(modifyTimerBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }


    /**
     * 获取重复模式列表数据
     */
    public List<DialogChooseModel> getRepeatModeList(int repeatType) {
        // Built only when the cache is empty, so a later call with a different repeatType returns
        // the first list. A repeatType above 2 leaves the cache as it was, which may be null.
        if (SDCollectionUtil.isEmpty(mRepeatModeList)) {
            // Zero, negatives and 1 all preselect single; for example, repeatType 1 gives
            // [single=true, repeat=false].
            if (repeatType <=1) {
                mRepeatModeList = Arrays.asList(
                        new DialogChooseModel("单次", true),
                        new DialogChooseModel("重复", false));
            } else if (repeatType == 2) {
                mRepeatModeList = Arrays.asList(
                        new DialogChooseModel("单次", false),
                        new DialogChooseModel("重复", true));
            }
        }
        return mRepeatModeList;
    }

    public int getRepeatType(){
        // Defaults to 1 when there is no list. It returns 2 whenever entry 0 (single) is
        // unselected, even if repeat is unselected too.
        int repeatType=1;
        if(!SDCollectionUtil.isEmpty(mRepeatModeList)){
            if(!mRepeatModeList.get(0).isSelected()){
                repeatType=2;
            }
        }
        return repeatType;
    }

    /**
     * 获取星期列表数据
     */
    public List<DialogChooseModel> getDayList(List<Integer> weekList){
        // Checked against null, so the list is built once and later calls ignore weekList.
        if(mDayList==null){
            mDayList=new ArrayList<>();
            if(SDCollectionUtil.isEmpty(weekList)){
                for(int i=0;i<7;i++){
                    mDayList.add(new DialogChooseModel(Constant.WEEK[i],false));
                }
            }else{
                DialogChooseModel dialogChooseModel;
                for(int i=0;i<7;i++){
                    dialogChooseModel=new DialogChooseModel();
                    // Marks day i selected when weekList holds i+1; for example, weekList [1,3]
                    // selects entries 0 and 2.
                    for(int j=0;j<weekList.size();j++){
                        if(i+1==weekList.get(j)){
                            dialogChooseModel.setSelected(true);
                            break;
                        }
                    }
                    dialogChooseModel.setName(Constant.WEEK[i]);
                    mDayList.add(dialogChooseModel);
                }
            }
        }

        return mDayList;
    }

    /**
     * 拼接选中的星期数
     */
    public List<Integer> getFormedSelectedDays(){
        // Returns an empty list unless the cache holds exactly seven entries. Selections at
        // indexes 0 and 2 give [1,3], which inverts getDayList.
        List<Integer> result=new ArrayList<>();
        if(!SDCollectionUtil.isEmpty(mDayList)){
            if(mDayList.size()==7){
                for(int i=0;i<mDayList.size();i++){
                    if(mDayList.get(i).isSelected()){
                        result.add(i+1);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取状态列表数据
     */
    public List<DialogChooseModel> getStateList(int operateType){
        // Like getRepeatModeList, built only when empty. operateType 0 or 1 preselects on, 2
        // preselects off, and higher values leave the cache as it was.
        if(SDCollectionUtil.isEmpty(mStateList)){
            if(operateType<=1){
                mStateList=Arrays.asList(
                        new DialogChooseModel("关闭",false),
                        new DialogChooseModel("开启",true)
                );
            }else if(operateType==2){
                mStateList=Arrays.asList(
                        new DialogChooseModel("关闭",true),
                        new DialogChooseModel("开启",false)
                );
            }
        }
        return mStateList;
    }

    public int getOperateType(){
        // The default 1 means on. It becomes 2 when entry 0 (off) is selected, matching the
        // mapping in getStateList.
        int operateType=1;
        if(!SDCollectionUtil.isEmpty(mStateList)){
            if(mStateList.get(0).isSelected()){
                operateType=2;
            }
        }
        return operateType;
    }

    public void setRepeatModeList(List<DialogChooseModel> repeatModeList){
        // Empty or null input is ignored and the previous cache is kept.
        if(SDCollectionUtil.isEmpty(repeatModeList)){
            return;
        }
        mRepeatModeList=repeatModeList;
    }

    public void setDayList(List<DialogChooseModel> dayList){
        if(SDCollectionUtil.isEmpty(dayList)){
            return;
        }
        mDayList=dayList;
    }

    public void setStateList(List<DialogChooseModel> stateList){
        if(SDCollectionUtil.isEmpty(stateList)){
            return;
        }
        mStateList=stateList;
    }


}
