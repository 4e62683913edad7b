/*
 * Mutable set of five boolean flags with plain is/set accessors.
 */
package com.synolor.zhidianbao.requestBean;

public class PositionListBean {

    /**
     * All five flags start false because Java defaults boolean fields to false; the initializer on
     * includeAllAddress gives it that same value.
     */
    private boolean includeAllAddress =false;
    private boolean includeAddress;
    private boolean includeShare;
    private boolean includeGroup;
    private boolean showNameSuffix;

    /**
     * Boolean getters use the is prefix, the usual bean naming for boolean properties.
     */
    public boolean isIncludeAllAddress() {
        return includeAllAddress;
    }

    public void setIncludeAllAddress(boolean includeAllAddress) {
        this.includeAllAddress = includeAllAddress;
    }

    public boolean isIncludeAddress() {
        return includeAddress;
    }

    public void setIncludeAddress(boolean includeAddress) {
        this.includeAddress = includeAddress;
    }

    public boolean isIncludeShare() {
        return includeShare;
    }

    public void setIncludeShare(boolean includeShare) {
        this.includeShare = includeShare;
    }

    public boolean isIncludeGroup() {
        return includeGroup;
    }

    public void setIncludeGroup(boolean includeGroup) {
        this.includeGroup = includeGroup;
    }

    public boolean isShowNameSuffix() {
        return showNameSuffix;
    }

    public void setShowNameSuffix(boolean showNameSuffix) {
        this.showNameSuffix = showNameSuffix;
    }
}
