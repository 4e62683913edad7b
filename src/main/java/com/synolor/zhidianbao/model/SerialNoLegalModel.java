/*
 * Holds a single string property, type, with a plain getter and setter.
 */
package com.synolor.zhidianbao.model;

/**
 * 序列号校验结果，type 为终端类型
 */
public class SerialNoLegalModel {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
