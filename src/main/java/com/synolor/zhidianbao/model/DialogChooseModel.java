/*
 * A choice option with a display name, whose selected flag is kept in BaseSelectModel.
 */
package com.synolor.zhidianbao.model;

import com.synolor.zhidianbao.model.base.BaseSelectModel;

/**
 * 选择对话框的选项
 */
public class DialogChooseModel extends BaseSelectModel {
    private String name;

    public DialogChooseModel() {
    }

    public DialogChooseModel(String name, boolean selected) {
        this.name = name;
        // Selection goes through the inherited setter because the flag is private to the base
        // class.
        setSelected(selected);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
