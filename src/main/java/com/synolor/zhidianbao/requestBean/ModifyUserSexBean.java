/*
 * Request body with the sex code as a String. The value is passed as given, without checks.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 修改性别，"1"男 "2"女
 */
public class ModifyUserSexBean {

    private String sex;

    public ModifyUserSexBean(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
