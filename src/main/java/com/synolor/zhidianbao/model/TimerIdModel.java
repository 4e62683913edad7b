/*
 * Wraps a single timer id, which must be passed to the constructor because there is no no-argument
 * constructor.
 */
package com.synolor.zhidianbao.model;

public class TimerIdModel {
    int timerId;

    public int getTimerId() {
        return timerId;
    }

    public TimerIdModel(int timerId) {
        this.timerId = timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }
}
