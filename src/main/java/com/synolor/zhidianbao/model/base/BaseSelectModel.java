/*
 * Gives subclasses a private selected flag that is false until set and can be reached only through
 * its getter and setter.
 */
package com.synolor.zhidianbao.model.base;

/**
 * 可选中的列表项
 */
public class BaseSelectModel {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
