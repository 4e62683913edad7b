/*
 * Holds home electricity-use figures: a terminal count and daily, monthly, yearly and total
 * amounts. The amounts are kept as Strings, and each String getter returns "" when the field is
 * null, so callers can display them without a null check. terminalCnt is a primitive and defaults
 * to 0.
 */
package com.synolor.zhidianbao.model;

public class HomeUserElecUseModel {
    private int terminalCnt;
    /**
     * Stored as text, so no arithmetic or formatting is applied here; values come back exactly as
     * they were set.
     */
    private String dailyElec;
    private String monthlyElec;
    private String totalElec;
    private String yearElec;

    public String getYearElec() {
        return yearElec == null ? "" : yearElec;
    }

    public void setYearElec(String yearElec) {
        this.yearElec = yearElec;
    }

    public int getTerminalCnt() {
        return terminalCnt;
    }

    public void setTerminalCnt(int terminalCnt) {
        this.terminalCnt = terminalCnt;
    }

    public String getDailyElec() {
        return dailyElec == null ? "" : dailyElec;
    }

    public void setDailyElec(String dailyElec) {
        this.dailyElec = dailyElec;
    }

    public String getMonthlyElec() {
        return monthlyElec == null ? "" : monthlyElec;
    }

    public void setMonthlyElec(String monthlyElec) {
        this.monthlyElec = monthlyElec;
    }

    public String getTotalElec() {
        return totalElec == null ? "" : totalElec;
    }

    public void setTotalElec(String totalElec) {
        this.totalElec = totalElec;
    }
}
