/*
 * Holds an old and a new password, both set through the constructor and replaceable by setters.
 */
package com.synolor.zhidianbao.requestBean;

public class ModifyPwdBean  {
    private String oldPassword;
    private String newPassword;

    public ModifyPwdBean(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Getters return an empty string for a null password, so a null passed in reads back as empty.
     */
    public String getOldPassword() {
        return oldPassword == null ? "" : oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword == null ? "" : newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
