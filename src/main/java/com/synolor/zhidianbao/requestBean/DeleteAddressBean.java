/*
 * Wraps one group id, required by the only constructor. Null is still accepted because the field
 * is an Integer.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 删除或查询地址分组
 */
public class DeleteAddressBean {
    private Integer groupId;

    public DeleteAddressBean(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
