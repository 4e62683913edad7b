/*
 * Holds one install position: address id and names, coordinates as text, an image link, sharing
 * details, a query type and several view flags. For fastjson, the field d is bound to the JSON key
 * "default". InstallPositionModel$$Parcelable moves it between Android components and reads and
 * writes these package-private fields directly, not through the accessors. Most String getters
 * turn null into empty text, but the fields themselves, toString and the parcel keep null.
 */
package com.synolor.zhidianbao.model;

import com.alibaba.fastjson.annotation.JSONField;

import org.parceler.Parcel;

@Parcel
public class InstallPositionModel {
    /**
     * Latitude and longitude are kept as strings, not numbers, so no rounding or parsing happens
     * in this class.
     */
    String addressId, addressName, shortName, latitude, longitude;
    /**
     * default is a Java keyword, so the annotation binds that JSON key to this field.
     */
    @JSONField(name = "default")
    Boolean d;
    int queryType;
    String imgUrl;
    String sharerPhone; // 分享者手机
    /**
     * The Boolean flags start as false, but the setters accept null, which the parcel preserves
     * and the getters return unchanged, so callers that unbox them must allow for null.
     */
    Boolean shared = false; // 是否分享, 默认false
    String suffixName;
    Boolean isCheck = false;
    Boolean isShowDelete = false;
    Boolean isLook = false;

    /**
     * The accessors drop the is prefix of the field, so isLook is read with getLook and written
     * with setLook.
     */
    public Boolean getLook() {
        return isLook;
    }

    public void setLook(Boolean look) {
        isLook = look;
    }

    public Boolean getShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(Boolean showDelete) {
        isShowDelete = showDelete;
    }

    public Boolean getD() {
        return d;
    }

    public void setD(Boolean d) {
        this.d = d;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSharerPhone() {
        return sharerPhone == null ? "" : sharerPhone;
    }

    public void setSharerPhone(String sharerPhone) {
        this.sharerPhone = sharerPhone;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    /**
     * A missing addressId reads as "0", not as empty text like the other string getters.
     */
    public String getAddressId() {
        return addressId == null ? "0" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName == null ? "" : addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getShortName() {
        return shortName == null ? "" : shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Unlike most string getters here, this one returns null as-is.
     */
    public String getSuffixName() {
        return suffixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "InstallPositionModel{" +
                "addressId='" + addressId + '\'' +
                ", addressName='" + addressName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", d=" + d +
                ", queryType=" + queryType +
                ", imgUrl='" + imgUrl + '\'' +
                ", sharerPhone='" + sharerPhone + '\'' +
                ", shared=" + shared +
                ", suffixName='" + suffixName + '\'' +
                ", isCheck=" + isCheck +
                ", isShowDelete=" + isShowDelete +
                '}';
    }
}
