/*
 * Describes one terminal as it appears in a list: its serial number, names, address fields, image
 * URL, communication type, and a status code and name held as Strings, plus three boolean flags
 * and a nullable Boolean, isLook. The fields have package access, which lets
 * TerminalListModel$$Parcelable in the same package read and write them directly. @Parcel marks
 * the class for the Parceler library. That wrapper's read builds each instance through the
 * implicit no-argument constructor and then fills its fields.
 */
package com.synolor.zhidianbao.model;

import org.parceler.Parcel;

/**
 * 终端实体类
 */
@Parcel
public class TerminalListModel {
    String addressId;
    String  shortName;//设备的别名
    String serialNo;
    int terminalType;
    String addressShortName;
    String addressName;
    String terminalName;
    String terminalImgUrl;
    String commType;
    String terminalStatusCode;
    String terminalStatusName;
    /**
     * These explicit false initializers match the Java default for primitives; only isLook's
     * initializer changes anything, because an uninitialized Boolean would start as null.
     */
    boolean shared = false;
    boolean ischecke = false;
    boolean  isShowDelete=false;
    /**
     * May still become null through setLook, and a parcel round trip preserves that null, so
     * callers that unbox getLook must handle null first.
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

    public boolean isIschecke() {
        return ischecke;
    }

    public void setIschecke(boolean ischecke) {
        this.ischecke = ischecke;
    }

    public String getTerminalStatusCode() {
        return terminalStatusCode;
    }

    public void setTerminalStatusCode(String terminalStatusCode) {
        this.terminalStatusCode = terminalStatusCode;
    }

    public String getTerminalStatusName() {
        return terminalStatusName;
    }

    public void setTerminalStatusName(String terminalStatusName) {
        this.terminalStatusName = terminalStatusName;
    }

    /**
     * getAddressShortName and getCommType are the only getters here that map null to ""; every
     * other String getter returns null as stored.
     */
    public String getAddressShortName() {
        return addressShortName == null ? "" : addressShortName;
    }

    public void setAddressShortName(String addressShortName) {
        this.addressShortName = addressShortName;
    }

    public String getCommType() {
        return commType == null ? "" : commType;
    }

    public void setCommType(String commType) {
        this.commType = commType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalImgUrl() {
        return terminalImgUrl;
    }

    public void setTerminalImgUrl(String terminalImgUrl) {
        this.terminalImgUrl = terminalImgUrl;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Lists thirteen of the fifteen fields, leaving out isShowDelete and isLook. It reads the
     * fields directly, so a null field prints as null, not as the "" that some getters substitute.
     */
    @Override
    public String toString() {
        return "TerminalListModel{" +
                "addressId='" + addressId + '\'' +
                ", shortName='" + shortName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", terminalType=" + terminalType +
                ", addressShortName='" + addressShortName + '\'' +
                ", addressName='" + addressName + '\'' +
                ", terminalName='" + terminalName + '\'' +
                ", terminalImgUrl='" + terminalImgUrl + '\'' +
                ", commType='" + commType + '\'' +
                ", terminalStatusCode='" + terminalStatusCode + '\'' +
                ", terminalStatusName='" + terminalStatusName + '\'' +
                ", shared=" + shared +
                ", ischecke=" + ischecke +
                '}';
    }
}
