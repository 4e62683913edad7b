/*
 * Holds the detail record of one terminal: a status code and name, a type number, a serial number
 * and an image URL, plus three nested beans for smoke-sensor flags, box data and switch data.
 * Every member is a plain field with a getter and setter, and nothing is validated, so each value
 * is whatever a caller or deserializer last stored. Null handling differs from getter to getter.
 * Some String getters turn null into "", one turns null or empty into "0" and writes that back,
 * and the rest, including the three nested beans, return null as stored.
 */
package com.synolor.zhidianbao.model;

import android.text.TextUtils;

/**
 * 终端对象
 */

public class TerminalInfoModel {

    /**
     * getTerminalStatusName returns "" while this is null, so a missing name reads as empty text
     * rather than null.
     */
    private String terminalStatusName;
    /**
     * The three nested beans stay null until set, and their getters hand them back unchanged, so a
     * caller must check for null before reading any of their fields.
     */
    private SmokeSensorDataBean smokeSensorData;
    /**
     * Primitive, so a type that was never set reads as 0 rather than as a missing value.
     */
    private int terminalType;
    private String terminalSerialNo;
    private BoxDataBean boxData;
    private SwitchDataBean switchData;
    /**
     * Held as an int here, while TerminalListModel keeps terminalStatusCode as a String, so moving
     * a status between the two models needs a conversion in one direction or the other.
     */
    private int terminalStatusCode;
    /**
     * Unlike terminalStatusName, getImgUrl returns null when no URL was set.
     */
    private String imgUrl;

    public int getTerminalStatusCode() {
        return terminalStatusCode;
    }

    public void setTerminalStatusCode(int terminalStatusCode) {
        this.terminalStatusCode = terminalStatusCode;
    }

    public String getTerminalStatusName() {
        return terminalStatusName == null ? "" : terminalStatusName;
    }

    public void setTerminalStatusName(String terminalStatusName) {
        this.terminalStatusName = terminalStatusName;
    }

    public SmokeSensorDataBean getSmokeSensorData() {
        return smokeSensorData;
    }

    public void setSmokeSensorData(SmokeSensorDataBean smokeSensorData) {
        this.smokeSensorData = smokeSensorData;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalSerialNo() {
        return terminalSerialNo;
    }

    public void setTerminalSerialNo(String terminalSerialNo) {
        this.terminalSerialNo = terminalSerialNo;
    }

    public BoxDataBean getBoxData() {
        return boxData;
    }

    public void setBoxData(BoxDataBean boxData) {
        this.boxData = boxData;
    }

    public SwitchDataBean getSwitchData() {
        return switchData;
    }

    public void setSwitchData(SwitchDataBean switchData) {
        this.switchData = switchData;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Two independent alarm flags, both false on a new instance; nothing in the bean ties one to
     * the other.
     */
    public static class SmokeSensorDataBean {

        private boolean inWarning;
        private boolean lowBattery;

        public boolean isInWarning() {
            return inWarning;
        }

        public void setInWarning(boolean inWarning) {
            this.inWarning = inWarning;
        }

        public boolean isLowBattery() {
            return lowBattery;
        }

        public void setLowBattery(boolean lowBattery) {
            this.lowBattery = lowBattery;
        }
    }

    /**
     * Every String getter in this bean maps null to "", so display code can use them without null
     * checks, while the two int fields, commTypeCode and lineWay, read as 0 when unset.
     */
    public static class BoxDataBean {

        private String certTypeCode;
        private String certTypeMsg;
        private String innerTypeCode;
        private String innerTypeMsg;
        private String manufacturer;
        /**
         * Spelled manufactureTime here but manufacturerTime in SwitchDataBean, so code that copies
         * or maps between the two beans has to use each bean's own accessor.
         */
        private String manufactureTime;
        private String productBatch;
        private String version;
        private String remark;
        /**
         * The numeric code and its text in commTypeMsg are set separately, and no method keeps the
         * two consistent with each other.
         */
        private int commTypeCode;
        private String commTypeMsg;
        /**
         * The setter stores any text without checking its format, and the getter gives "" when no
         * address was set.
         */
        private String ip;
        private int lineWay;

        public String getCertTypeCode() {
            return certTypeCode == null ? "" : certTypeCode;
        }

        public void setCertTypeCode(String certTypeCode) {
            this.certTypeCode = certTypeCode;
        }

        public String getCertTypeMsg() {
            return certTypeMsg == null ? "" : certTypeMsg;
        }

        public void setCertTypeMsg(String certTypeMsg) {
            this.certTypeMsg = certTypeMsg;
        }

        public String getInnerTypeCode() {
            return innerTypeCode == null ? "" : innerTypeCode;
        }

        public void setInnerTypeCode(String innerTypeCode) {
            this.innerTypeCode = innerTypeCode;
        }

        public String getInnerTypeMsg() {
            return innerTypeMsg == null ? "" : innerTypeMsg;
        }

        public void setInnerTypeMsg(String innerTypeMsg) {
            this.innerTypeMsg = innerTypeMsg;
        }

        public String getManufacturer() {
            return manufacturer == null ? "" : manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getManufactureTime() {
            return manufactureTime == null ? "" : manufactureTime;
        }

        public void setManufactureTime(String manufactureTime) {
            this.manufactureTime = manufactureTime;
        }

        public String getProductBatch() {
            return productBatch == null ? "" : productBatch;
        }

        public void setProductBatch(String productBatch) {
            this.productBatch = productBatch;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCommTypeCode() {
            return commTypeCode;
        }

        public void setCommTypeCode(int commTypeCode) {
            this.commTypeCode = commTypeCode;
        }

        public String getCommTypeMsg() {
            return commTypeMsg == null ? "" : commTypeMsg;
        }

        public void setCommTypeMsg(String commTypeMsg) {
            this.commTypeMsg = commTypeMsg;
        }

        public int getLineWay() {
            return lineWay;
        }

        public void setLineWay(int lineWay) {
            this.lineWay = lineWay;
        }

        public String getIp() {
            return ip == null ? "" : ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    /**
     * Null handling here is mixed: only getLockedUserId, getLockedUserNickName and
     * getLockedUserPhone map null to "", getCutOffElec maps null or empty to "0", and every other
     * String getter returns null as stored.
     */
    public static class SwitchDataBean {

        private String lockedUserId;
        private boolean locked;
        /**
         * Read through getCutOffElec, which replaces a null or empty value with "0" and writes
         * that back into this field.
         */
        private String cutOffElec;
        private String lockedTime;
        private String clearTime;
        private String clearElec;
        private String lockedUserNickName;
        private String lockedUserPhone;
        private String powerUpperLimit;
        private boolean summaryWay;
        private boolean allowTrip;
        /**
         * Voltage, current, power and limit values are kept as Strings, and their getters return
         * null when unset, so any numeric use needs both a null check and parsing.
         */
        private String ratedVoltage;
        private String maxRatedVoltage;
        private String maxCurrent;
        private String maxPower;

        private String current;
        private int commTypeCode;
        private String commTypeMsg;
        private boolean single;
        private String certTypeCode;
        private String certTypeMsg;
        private String innerTypeCode;
        private String innerTypeMsg;
        private String manufacturer;
        private String manufacturerTime;
        private String productBatch;
        private String version;
        private String remark;
        /**
         * A new instance reports opening as true while tripping and closing start false, so the
         * three state flags are never all false by default.
         */
        private boolean opening = true;
        private boolean tripping;
        private boolean closing;

        public String getMaxRatedVoltage() {
            return maxRatedVoltage;
        }

        public void setMaxRatedVoltage(String maxRatedVoltage) {
            this.maxRatedVoltage = maxRatedVoltage;
        }

        public String getMaxCurrent() {
            return maxCurrent;
        }

        public void setMaxCurrent(String maxCurrent) {
            this.maxCurrent = maxCurrent;
        }

        public String getMaxPower() {
            return maxPower;
        }

        public void setMaxPower(String maxPower) {
            this.maxPower = maxPower;
        }

        public boolean isOpening() {
            return opening;
        }

        public void setOpening(boolean opening) {
            this.opening = opening;
        }

        public boolean isTripping() {
            return tripping;
        }

        public void setTripping(boolean tripping) {
            this.tripping = tripping;
        }

        public boolean isClosing() {
            return closing;
        }

        public void setClosing(boolean closing) {
            this.closing = closing;
        }

        /**
         * One of only three getters in this bean that turn null into "", along with
         * getLockedUserNickName and getLockedUserPhone.
         */
        public String getLockedUserId() {
            return lockedUserId == null ? "" : lockedUserId;
        }

        public void setLockedUserId(String lockedUserId) {
            this.lockedUserId = lockedUserId;
        }

        /**
         * Unlike BoxDataBean, these type, maker, batch, version and remark getters return null as
         * stored, so code that treats both beans alike must null-check here.
         */
        public String getCertTypeCode() {
            return certTypeCode;
        }

        public void setCertTypeCode(String certTypeCode) {
            this.certTypeCode = certTypeCode;
        }

        public String getCertTypeMsg() {
            return certTypeMsg;
        }

        public void setCertTypeMsg(String certTypeMsg) {
            this.certTypeMsg = certTypeMsg;
        }

        public String getInnerTypeCode() {
            return innerTypeCode;
        }

        public void setInnerTypeCode(String innerTypeCode) {
            this.innerTypeCode = innerTypeCode;
        }

        public String getInnerTypeMsg() {
            return innerTypeMsg;
        }

        public void setInnerTypeMsg(String innerTypeMsg) {
            this.innerTypeMsg = innerTypeMsg;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getManufacturerTime() {
            return manufacturerTime;
        }

        public void setManufacturerTime(String manufacturerTime) {
            this.manufacturerTime = manufacturerTime;
        }

        public String getProductBatch() {
            return productBatch;
        }

        public void setProductBatch(String productBatch) {
            this.productBatch = productBatch;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The locked flag is independent of lockedUserId, lockedTime and the other lock-owner
         * fields, and setting it to false does not clear any of them.
         */
        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public String getLockedTime() {
            return lockedTime;
        }

        public void setLockedTime(String lockedTime) {
            this.lockedTime = lockedTime;
        }

        public String getLockedUserNickName() {
            return lockedUserNickName == null ? "" : lockedUserNickName;
        }

        public void setLockedUserNickName(String lockedUserNickName) {
            this.lockedUserNickName = lockedUserNickName;
        }

        public String getLockedUserPhone() {
            return lockedUserPhone == null ? "" : lockedUserPhone;
        }

        public void setLockedUserPhone(String lockedUserPhone) {
            this.lockedUserPhone = lockedUserPhone;
        }

        /**
         * Unlike the other getters, this one can change the bean's state. A null or empty
         * cutOffElec is replaced by "0" before it is returned. For example, with the field set to
         * "", the first call stores "0" and returns it, and every later call returns "0" without
         * touching the field.
         */
        public String getCutOffElec() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so either becomes
            // "0", and the write-back means later reads see "0" as well.
            if (TextUtils.isEmpty(cutOffElec)) cutOffElec = "0";
            return cutOffElec;
        }

        public void setCutOffElec(String cutOffElec) {
            this.cutOffElec = cutOffElec;
        }

        public String getClearTime() {
            return clearTime;
        }

        public void setClearTime(String clearTime) {
            this.clearTime = clearTime;
        }

        public String getClearElec() {
            return clearElec;
        }

        public void setClearElec(String clearElec) {
            this.clearElec = clearElec;
        }

        public String getPowerUpperLimit() {
            return powerUpperLimit;
        }

        public void setPowerUpperLimit(String powerUpperLimit) {
            this.powerUpperLimit = powerUpperLimit;
        }

        public boolean isSummaryWay() {
            return summaryWay;
        }

        public void setSummaryWay(boolean summaryWay) {
            this.summaryWay = summaryWay;
        }

        public boolean isAllowTrip() {
            return allowTrip;
        }

        public void setAllowTrip(boolean allowTrip) {
            this.allowTrip = allowTrip;
        }

        public String getRatedVoltage() {
            return ratedVoltage;
        }

        public void setRatedVoltage(String ratedVoltage) {
            this.ratedVoltage = ratedVoltage;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        /**
         * Primitive, so it reads 0 when unset, while getCommTypeMsg here returns null for a
         * missing message, unlike the BoxDataBean version, which returns "".
         */
        public int getCommTypeCode() {
            return commTypeCode;
        }

        public void setCommTypeCode(int commTypeCode) {
            this.commTypeCode = commTypeCode;
        }

        public String getCommTypeMsg() {
            return commTypeMsg;
        }

        public void setCommTypeMsg(String commTypeMsg) {
            this.commTypeMsg = commTypeMsg;
        }

        /**
         * single starts false, and nothing in this class derives it from the other fields.
         */
        public boolean isSingle() {
            return single;
        }

        public void setSingle(boolean single) {
            this.single = single;
        }
    }
}
