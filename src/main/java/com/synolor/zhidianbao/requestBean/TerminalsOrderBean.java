/*
 * Request body holding device serial numbers, in the order given. The array is stored without
 * copying.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 保存设备排序
 */
public class TerminalsOrderBean {

    private String[] serialNos;

    public TerminalsOrderBean(String[] serialNos) {
        this.serialNos = serialNos;
    }

    public String[] getSerialNos() {
        return serialNos;
    }

    public void setSerialNos(String[] serialNos) {
        this.serialNos = serialNos;
    }
}
