/*
 * Holds a list of timers. Each timer has an id, a time, a repeat rule with its days, an on or off
 * action and an enabled flag. Only the nested bean is set up for Parcel transfer; the outer list
 * is a plain property.
 */
package com.synolor.zhidianbao.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * 单个空开的定时器列表
 */
public class TimerListObjModel {
    /**
     * May be null; the getter returns it as it is.
     */
    private List<TimersBean> timers;

    public List<TimersBean> getTimers() {
        return timers;
    }

    public void setTimers(List<TimersBean> timers) {
        this.timers = timers;
    }

    /**
     * 字段为 public，TimerListObjModel$TimersBean$$Parcelable 直接读写
     */
    @Parcel
    public static class TimersBean {
        public String timerId; // 定时器Id
        public String time; // 时间 HH:mm
        public int repeatType; // 重复方式 1单次 2重复
        public List<Integer> repeatDays; // 重复日期 1-7
        public int operateType; // 1开启 2关闭
        public boolean enabled; // 定时启用状态

        public String getTimerId() {
            return timerId;
        }

        public void setTimerId(String timerId) {
            this.timerId = timerId;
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

        /**
         * Returned without a copy. Null stays null, and changing the returned list changes this
         * bean.
         */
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

        /**
         * A primitive, so a bean that was never set is disabled.
         */
        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
