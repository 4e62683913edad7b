// Stand-in for the app's backend (in-memory, loopback only): one account as the stand-in holds it.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * An account. The password is kept exactly as the app sends it (already encrypted by the app's
 * SecurityUtils), and compared as a plain string.
 */
public class User {

    private final String id;
    private String phone;
    private String password;
    private String nickName;
    private String image = "";
    private String sex = "1";

    User(String id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.nickName = phone;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    /** Only through Accounts.changePhone, which keeps its phone index in step. */
    void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    /** The shape of the app's UserModel: id, nickName, mobilePhone, image, sex. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject(true);
        json.put("id", id);
        json.put("nickName", nickName);
        json.put("mobilePhone", phone);
        json.put("image", image);
        json.put("sex", sex);
        return json;
    }
}
