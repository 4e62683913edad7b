/*
 * Request body for adding a switch timer. It holds which switch, the time, single or repeating,
 * the days, switch on or off, and whether the timer is active. @Parcel pairs it with
 * AddTimerBean$$Parcelable, which reads and writes the public fields directly, so any new field
 * needs matching code there. ModifyTimerBean and AddSwitchTimerBean extend it.
 */
package com.synolor.zhidianbao.requestBean;

import java.util.List;

import org.parceler.Parcel;

/**
 * 添加空开定时器，字段为 public，AddTimerBean$$Parcelable 直接读写
 */
@Parcel
public class AddTimerBean {
    public String serialNo; // 空开序列号
    public String time; // 时间 HH:mm
    public int repeatType; // 重复方式 1单次 2重复
    /**
     * May be null or empty, and may hold null elements; the parcel wrapper keeps null and empty
     * apart.
     */
    public List<Integer> repeatDays; // 重复日期 1-7
    public int operateType; // 1开启 2关闭
    public boolean enabled; // 定时启用状态

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public List<Integer> getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(List<Integer> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with repeatDays in its list form, for example [1, 3, 5].
        return "AddTimerBean{" +
                "serialNo='" + serialNo + '\'' +
                ", time='" + time + '\'' +
                ", repeatType=" + repeatType +
                ", repeatDays=" + repeatDays +
                ", operateType=" + operateType +
                ", enabled=" + enabled +
                '}';
    }
}
