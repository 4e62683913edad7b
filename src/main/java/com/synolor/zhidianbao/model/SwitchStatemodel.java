/*
 * Holds a switch's reported state: fault readings for leakage, open circuit, under-voltage,
 * over-voltage and overload, a meter number, the readings for current, voltage, power, temperature
 * and leakage current, and whether it is open. Every reading is kept as a String, and each String
 * getter returns "0" when its field is null, so a missing value shows as zero, not as blank or
 * null.
 */
package com.synolor.zhidianbao.model;

public class SwitchStatemodel {
    private String leakageElectric;
    private String openCircuit; //开路
    private String underVoltage; //欠压
    private String overVoltage; //过压
    private String overLoad; //过载
    private String meterNum;
    private String current;
    /**
     * The only primitive field, so it defaults to false and needs no null fallback.
     */
    private boolean opening;
    private String voltage;
    private String power;
    private String temperature;
    private String leakageCurrent;

    /**
     * Setters may store null; the field stays null and only the getter substitutes "0", so reading
     * the field directly and calling the getter can give different results.
     */
    public String getUnderVoltage() {
        return underVoltage == null ? "0" : underVoltage;
    }

    public void setUnderVoltage(String underVoltage) {
        this.underVoltage = underVoltage;
    }

    public String getOverVoltage() {
        return overVoltage == null ? "0" : overVoltage;
    }

    public void setOverVoltage(String overVoltage) {
        this.overVoltage = overVoltage;
    }

    public String getOpenCircuit() {
        return openCircuit == null ? "0" : openCircuit;
    }

    public void setOpenCircuit(String openCircuit) {
        this.openCircuit = openCircuit;
    }

    public String getLeakageElectric() {
        return leakageElectric == null ? "0" : leakageElectric;
    }

    public void setLeakageElectric(String leakageElectric) {
        this.leakageElectric = leakageElectric;
    }

    public String getOverLoad() {
        return overLoad == null ? "0" : overLoad;
    }

    public void setOverLoad(String overLoad) {
        this.overLoad = overLoad;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    public String getVoltage() {
        return voltage == null ? "0" : voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getCurrent() {
        return current == null ? "0" : current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getPower() {
        return power == null ? "0" : power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getMeterNum() {
        return meterNum == null ? "0" : meterNum;
    }

    public void setMeterNum(String meterNum) {
        this.meterNum = meterNum;
    }

    public String getTemperature() {
        return temperature == null ? "0" : temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getLeakageCurrent() {
        return leakageCurrent == null ? "0" : leakageCurrent;
    }

    public void setLeakageCurrent(String leakageCurrent) {
        this.leakageCurrent = leakageCurrent;
    }
}
