/*
 * Holds one air switch line as a plain bean: ids, names, serial number, status code and name,
 * imgUrl, and flags for tripping, closing, summaryWay and sharing. The @Parcel annotation lets
 * AirSwitchModel$$Parcelable copy the fields directly, one by one. Those fields must therefore
 * stay non-private and non-final for that wrapper to compile. The getters for terminalStatusCode,
 * terminalStatusName and addressId return "" instead of null; the others return the field as
 * stored.
 */
package com.synolor.zhidianbao.model;

import org.parceler.Parcel;

@Parcel
public class AirSwitchModel {
    /**
     * Package-private so the parcel wrapper in the same package can read and assign the field
     * without the accessors.
     */
    String addressId;
    String lineId;
    String lineName;
    String serialNo;
    /**
     * Primitive fields default to false or 0 until they are set or read from a Parcel.
     */
    boolean allowTripping;
    boolean allowClosing;
    boolean summaryWay;
    int switchStatusCode;
    String imgUrl;
    String terminalStatusCode;
    String terminalStatusName;
    /**
     * Explicitly false, the same as the primitive default, so a new instance is unshared until
     * set.
     */
    boolean shared = false;//是否是共用终端

    /**
     * A null field is reported as "", so callers can compare or display it without a null check.
     * The setter still accepts and keeps null.
     */
    public String getTerminalStatusCode() {
        return terminalStatusCode == null ? "" : terminalStatusCode;
    }

    public void setTerminalStatusCode(String terminalStatusCode) {
        this.terminalStatusCode = terminalStatusCode;
    }

    public String getTerminalStatusName() {
        return terminalStatusName == null ? "" : terminalStatusName;
    }

    public void setTerminalStatusName(String terminalStatusName) {
        this.terminalStatusName = terminalStatusName;
    }

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Unlike the status and address getters, this one and the remaining String getters return null
     * when the field is unset.
     */
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isAllowTripping() {
        return allowTripping;
    }

    public void setAllowTripping(boolean allowTripping) {
        this.allowTripping = allowTripping;
    }

    public boolean isAllowClosing() {
        return allowClosing;
    }

    public void setAllowClosing(boolean allowClosing) {
        this.allowClosing = allowClosing;
    }

    public boolean isSummaryWay() {
        return summaryWay;
    }

    public void setSummaryWay(boolean summaryWay) {
        this.summaryWay = summaryWay;
    }

    public int getSwitchStatusCode() {
        return switchStatusCode;
    }

    public void setSwitchStatusCode(int switchStatusCode) {
        this.switchStatusCode = switchStatusCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Prints the raw fields, so unset Strings show as null here even where their getters return
     * "".
     */
    @Override
    public String toString() {
        return "AirSwitchModel{" +
                "addressId='" + addressId + '\'' +
                ", lineId='" + lineId + '\'' +
                ", lineName='" + lineName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", allowTripping=" + allowTripping +
                ", allowClosing=" + allowClosing +
                ", summaryWay=" + summaryWay +
                ", switchStatusCode=" + switchStatusCode +
                ", imgUrl='" + imgUrl + '\'' +
                ", terminalStatusCode='" + terminalStatusCode + '\'' +
                ", terminalStatusName='" + terminalStatusName + '\'' +
                ", shared=" + shared +
                '}';
    }
}
