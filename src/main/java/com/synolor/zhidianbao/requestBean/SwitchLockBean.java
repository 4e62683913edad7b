/*
 * Request body that locks the named switch when lock is true and unlocks it when false.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 锁定或解锁空开控制
 */
public class SwitchLockBean {

    private String serialNo;
    private boolean lock;

    public SwitchLockBean(String serialNo, boolean lock) {
        this.serialNo = serialNo;
        this.lock = lock;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
