/*
 * Holds one timer id, set by the constructor and changeable later.
 */
package com.synolor.zhidianbao.requestBean;

public class DeleteTimerBean {

    private String timerId;

    public DeleteTimerBean(String timerId) {
        this.timerId = timerId;
    }

    /**
     * Yields an empty string if the id passed in was null.
     */
    public String getTimerId() {
        return timerId == null ? "" : timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }
}
