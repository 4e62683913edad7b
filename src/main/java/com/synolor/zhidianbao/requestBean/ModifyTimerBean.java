/*
 * Adds a String timer id to the add-timer fields, to name which existing timer to change.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 修改空开定时器，比 AddTimerBean 多 timerId
 */
public class ModifyTimerBean extends AddTimerBean {
    private String timerId;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }
}
