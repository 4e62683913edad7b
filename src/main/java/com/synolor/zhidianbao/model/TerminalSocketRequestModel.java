/*
 * Describes a request with cmd and fun codes and a nested package holding ssid, password and
 * ipType, with a fastjson annotation that shapes its JSON form.
 */
package com.synolor.zhidianbao.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TerminalSocketRequestModel {
    private int cmd = 4;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getFun() {
        return fun;
    }

    public void setFun(int fun) {
        this.fun = fun;
    }

    private int  fun= 4;
    /**
     * This field is serialized under the JSON key "package" instead of packageBean, and it stays
     * null until setPackageBean is called.
     */
    @JSONField(name="package")
    private PackageBean packageBean;


    public PackageBean getPackageBean() {
        return packageBean;
    }

    public void setPackageBean(PackageBean packageBean) {
        this.packageBean = packageBean;
    }

    public static class PackageBean {
        private int ipType = 1;
        private String password;
        private String ssid;

        public int getIpType() {
            return ipType;
        }

        public void setIpType(int ipType) {
            this.ipType = ipType;
        }

        public String getPassword() {
            // Returns an empty string when no password is set, so code reading through the getter
            // never sees null.
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
