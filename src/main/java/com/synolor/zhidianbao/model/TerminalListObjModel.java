/*
 * Carries a list of TerminalListModel entries plus a terminalCount that is set separately and
 * never kept equal to the list size.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TerminalListObjModel {

    public List<TerminalListModel> list;
    public int terminalCount = 0;
    public List<TerminalListModel> getList() {
        // When list is null, a new empty list is returned but not stored, so anything added to it
        // is lost; use addList instead.
        if (list==null)return new ArrayList<>();
        else
        return list;
    }

    public void setList(List<TerminalListModel> list) {
        this.list = list;
    }

    public void addList(TerminalListModel terminal) {
        if (list==null)list = new ArrayList<>();
            list.add(terminal);
    }

    public int getTerminalCount() {
        return terminalCount;
    }

    public void setTerminalCount(int terminalCount) {
        this.terminalCount = terminalCount;
    }
}
