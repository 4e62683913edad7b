/*
 * Describes one scanned Wi-Fi network: its name, state text, security capabilities, signal level
 * kept as a string, password and a history flag. Sorting parses the level string into a number to
 * compare.
 */
package com.synolor.zhidianbao.model.wifi;

/**
 * 扫描到的wifi，state 为 "已连接"、"正在连接" 或 "未连接"，按信号等级排序
 */
public class WifiBean implements Comparable<WifiBean> {
    private String wifiName;
    private String state;
    private String capabilities;
    private String level;
    private String pwd;
    private boolean fromHistoryList;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isConnected() {
        // Only the exact text "已连接" counts as connected; "正在连接", "未连接" and a null state all return
        // false.
        return "已连接".equals(state);
    }

    public boolean isFromHistoryList() {
        return fromHistoryList;
    }

    /**
     * 信号等级高的排在前面
     */
    @Override
    public int compareTo(WifiBean o) {
        // Subtracting this level from the other's gives descending order. With this at 3 and o at
        // 5, the result is 5 - 3 = 2, so the level-5 bean sorts first. A null or non-numeric level
        // throws NumberFormatException.
        return Integer.parseInt(o.getLevel()) - Integer.parseInt(getLevel());
    }
}
