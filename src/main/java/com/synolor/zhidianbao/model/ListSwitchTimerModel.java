/*
 * Holds a list of switch timer entries. Each entry describes one timer: its id, task name, setting
 * type and countdown text, how and on which days it repeats, a time value, its switch condition
 * and whether it is enabled. Only the nested entry is marked for Parceler, so entries move through
 * an Android Parcel one by one via ListSwitchTimerModel$ListSwitchTimerItem$$Parcelable, and the
 * outer holder has no parcel support of its own. The list and every entry field are public, and
 * the getters return the fields themselves.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

public class ListSwitchTimerModel {
    public List<ListSwitchTimerItem> timers;

    /**
     * Starting from an empty list lets callers add timers at once; setTimers can still replace it
     * with null.
     */
    public ListSwitchTimerModel() {
        timers = new ArrayList<>();
    }

    public List<ListSwitchTimerItem> getTimers() {
        return timers;
    }

    public void setTimers(List<ListSwitchTimerItem> timers) {
        this.timers = timers;
    }

    /**
     * The entry is static, so it can be built with no outer instance, as the parcel reader does
     * with new ListSwitchTimerItem().
     */
    @Parcel
    public static class ListSwitchTimerItem {
        public int timerId; // 定时器Id
        public String taskName; // 定时任务名称
        public int timerSetType; // 定时器设置类型
        public String timerSet; // 正倒计时时间
        public String repeatDaysStr; // 星期重复日期
        public int repeatType; // 重复方式
        /**
         * A list of boxed Integers, so both the list and its elements may be null, and the parcel
         * format carries both cases.
         */
        public List<Integer> repeatDays; // 自定义循环日期
        public String time; // 时间戳
        public int operateType; // 定时器开关条件
        /**
         * A primitive, so an entry built without a value starts disabled.
         */
        public boolean enabled; // 定时启用状态

        public String getTimerSet() {
            return timerSet;
        }

        public void setTimerSet(String timerSet) {
            this.timerSet = timerSet;
        }

        public String getRepeatDaysStr() {
            return repeatDaysStr;
        }

        public void setRepeatDaysStr(String repeatDaysStr) {
            this.repeatDaysStr = repeatDaysStr;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }


        public int getTimerId() {
            return timerId;
        }

        public void setTimerId(int timerId) {
            this.timerId = timerId;
        }

        public int getTimerSetType() {
            return timerSetType;
        }

        public void setTimerSetType(int timerSetType) {
            this.timerSetType = timerSetType;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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
            return "ListSwitchTimerItem{" +
                    "timerId=" + timerId +
                    ", taskName='" + taskName + '\'' +
                    ", timerSetType=" + timerSetType +
                    ", repeatDaysStr='" + repeatDaysStr + '\'' +
                    ", repeatType=" + repeatType +
                    ", repeatDays=" + repeatDays +
                    ", time='" + time + '\'' +
                    ", operateType=" + operateType +
                    ", enabled=" + enabled +
                    '}';
        }
    }
}
