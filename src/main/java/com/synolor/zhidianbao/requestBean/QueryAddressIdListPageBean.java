/*
 * Extends ListPageBean with an address id, a search string and two Integer fields.
 */
package com.synolor.zhidianbao.requestBean;

public class QueryAddressIdListPageBean extends ListPageBean {

    private String addressId;
    private String searchString;
    /**
     * Boxed Integers, so queryId and queryType are null until set, and unboxing either into an int
     * while it is null throws NullPointerException.
     */
    private Integer queryId;
    private Integer queryType;

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Returns null if unset, unlike getAddressId.
     */
    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public Integer getQueryId() {
        return queryId;
    }

    public void setQueryId(Integer queryId) {
        this.queryId = queryId;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }
}
