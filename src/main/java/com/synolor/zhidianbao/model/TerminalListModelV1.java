/*
 * Holds one entry of a two-level terminal list, where type marks the level, chids holds nested
 * entries of the same class and isExpand is a flag. The remaining fields describe the terminal and
 * its address. The class is annotated for Parceler, whose wrapper in this package reads and writes
 * the package-private fields directly and builds instances through the no-argument constructor.
 */
package com.synolor.zhidianbao.model;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TerminalListModelV1 {
    /**
     * These are the intended values of type, but nothing here checks that type holds one of them.
     */
    public final static int PARENT_ITEM = 0;
    public final static int CHILD_ITEM = 1;
    int type;//0一级item 1二级item
    /**
     * Field initializers only affect instances created here; when unparceling, every field is
     * overwritten from the parcel.
     */
    boolean isExpand = false;
    int id;
    /**
     * May be null; the parcel wrapper keeps null and empty lists distinct, and setChids stores the
     * caller's list itself rather than a copy.
     */
    List<TerminalListModelV1> chids;

    String addressId;
    String shortName;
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
     * This is a nullable Boolean that starts as false; setShared(null) is allowed, and a null
     * value survives parceling.
     */
    Boolean shared = false;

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
     * Returns an empty string instead of null, so callers can use it without a null check,
     * although the field itself may still be null.
     */
    public String getAddressShortName() {
        return addressShortName == null ? "" : addressShortName;
    }

    public void setAddressShortName(String addressShortName) {
        this.addressShortName = addressShortName;
    }

    /**
     * Follows the same null-to-empty rule as getAddressShortName; the other string getters here
     * return null as is.
     */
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
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TerminalListModelV1> getChids() {
        return chids;
    }

    public void setChids(List<TerminalListModelV1> chids) {
        this.chids = chids;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    @Override
    public String toString() {
        // Includes chids through their own toString, so a parent's output contains every nested
        // entry.
        return "TerminalListModelV1{" +
                "type=" + type +
                ", isExpand=" + isExpand +
                ", id=" + id +
                ", chids=" + chids +
                ", addressId='" + addressId + '\'' +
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
                '}';
    }
}
