/*
 * Extends ListPageBean with an address id and a search string.
 */
package com.synolor.zhidianbao.requestBean;

public class AddressIdListPageBean extends ListPageBean {

    private String addressId;
    private String searchString;

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Unlike getAddressId, this returns null when searchString was never set.
     */
    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

}
