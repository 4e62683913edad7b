/*
 * Extends ListPageBean with the same five boolean flags as PositionListBean plus a search string.
 */
package com.synolor.zhidianbao.requestBean;

public class PositionSearchListBean  extends ListPageBean{

    /**
     * The flags all start false; includeAllAddress is set to false explicitly, which matches the
     * default.
     */
    private boolean includeAllAddress =false;
    private boolean includeAddress;
    private boolean includeShare;
    private boolean includeGroup;

    private boolean showNameSuffix;
    /**
     * Starts as an empty string rather than null, so getSearchString returns a non-null value
     * until the setter is given null; the setter performs no null check.
     */
    private String searchString="";


    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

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
