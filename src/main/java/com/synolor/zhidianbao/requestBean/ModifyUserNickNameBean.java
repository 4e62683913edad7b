/*
 * Request body with the new nickname. It is given at construction and can be replaced through the
 * setter.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 修改昵称
 */
public class ModifyUserNickNameBean {

    private String nickName;

    public ModifyUserNickNameBean(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
