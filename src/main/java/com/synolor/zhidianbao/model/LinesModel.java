/*
 * Holds one line entry with a name, serial number, image link and three view flags, and passes
 * between Android components through LinesModel$$Parcelable, which copies its fields directly.
 */
package com.synolor.zhidianbao.model;

import org.parceler.Parcel;

@Parcel
public class LinesModel {
    public String lineName;
    public String serialNo;
    public String imgUrl;
    public boolean isShowDelete = false;
    /**
     * The selected flag is exposed as isCheck and setCheck, and toString prints it under the label
     * isCheck.
     */
    public boolean selected = false;
    /**
     * Only isLook is a boxed Boolean, so it alone can be null; getLook returns it unchanged.
     */
    Boolean isLook = false;

    public Boolean getLook() {
        return isLook;
    }

    public void setLook(Boolean look) {
        isLook = look;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public boolean isCheck() {
        return selected;
    }

    public void setCheck(boolean selected) {
        this.selected = selected;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String toString() {
        return "LinesModel{" +
                "lineName='" + lineName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isShowDelete=" + isShowDelete +
                ", isCheck=" + selected +
                '}';
    }
}
