/*
 * Identifies the user holding a lock by id, nickname and phone number. Each is a plain string
 * property that may be null.
 */
package com.synolor.zhidianbao.model;

/**
 * 锁定控制的用户
 */
public class SwitchLockModel {
    private String userId;
    private String userNickName;
    /**
     * Kept as text, so leading zeros or a plus sign are preserved.
     */
    private String userPhone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
