/*
 * Feedback request. It carries the user's text along with app and phone details and a location.
 * Every field is a String with no setter-side checks, so unset fields stay null.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 意见反馈
 */
public class FeedbackBean {
    private String comment;
    private String appVersion;
    private String phoneType;
    private String phoneVersion;
    /**
     * Latitude and longitude are Strings, so this class applies no number format; the caller's
     * text is sent as given.
     */
    private String latitude;
    private String longitude;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
