/*
 * Adds an Integer group id to the AddAddressGroup fields, naming which group to change.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 修改地址分组，比 AddAddressGroup 多 groupId
 */
public class UpdateAddressGroup extends AddAddressGroup {
    private Integer groupId;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
