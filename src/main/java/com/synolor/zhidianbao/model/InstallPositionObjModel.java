/*
 * Holds a list of address entries for Parcel transfer, in a public field that
 * InstallPositionObjModel$$Parcelable reads and writes directly.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * 用电地址列表
 */
@Parcel
public class InstallPositionObjModel {

    public List<InstallPositionModel> list;

    public List<InstallPositionModel> getList() {
        // A null list gives a fresh empty list that is not stored, so adding to it does not change
        // the model; use addList for that.
        if (list == null) return new ArrayList<>();
        else
            return list;
    }

    public void setList(List<InstallPositionModel> list) {
        this.list = list;
    }

    public void addList(InstallPositionModel position) {
        // Creates the list on the first add.
        if (list == null) list = new ArrayList<>();
        list.add(position);
    }
}
