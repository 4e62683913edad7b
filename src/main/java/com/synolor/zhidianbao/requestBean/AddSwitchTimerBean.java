/*
 * Adds a task name and a target description to the inherited switch timer fields. The request
 * therefore carries both the timing and what it applies to.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 添加定时任务，timerSet 为逗号分隔的设置对象，timerSetType 1空开 2设备 3用电地址
 */
public class AddSwitchTimerBean extends AddTimerBean {
    private String taskName;
    private String timerSet;
    /**
     * An int, so it reads 0 until setTimerSetType is called; 0 matches none of the listed kinds.
     */
    private int timerSetType;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTimerSet() {
        return timerSet;
    }

    public void setTimerSet(String timerSet) {
        this.timerSet = timerSet;
    }

    public int getTimerSetType() {
        return timerSetType;
    }

    public void setTimerSetType(int timerSetType) {
        this.timerSetType = timerSetType;
    }
}
