/*
 * Holds a user's id, nickname, mobile phone, image and sex, all as strings with plain getters and
 * setters.
 */
package com.synolor.zhidianbao.model;

/**
 * sex is "1" for male, anything else female.
 */
public class UserModel {
    private String id;
    private String nickName;
    private String mobilePhone;
    private String image;
    /**
     * A string code. Testing it with "1".equals(sex) sends a null value into the non-"1" case
     * instead of throwing.
     */
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
