/*
 * Request body pairing a refresh token with the user id it belongs to. It is used to ask for new
 * credentials, and both values are set at construction.
 */
package com.synolor.zhidianbao.requestBean;

public class RefreshTokenBean {

    private String refreshToken;
    private String userId;

    public RefreshTokenBean(String refreshToken, String userId) {
        this.refreshToken = refreshToken;
        this.userId = userId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
