/*
 * Parceler bean around a public list of TerminalsModel, which stays null until it is set or added
 * to.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AllLineModel {

    public List<TerminalsModel> terminals;

    public void setTerminals(List<TerminalsModel> terminals) {
        this.terminals = terminals;
    }

    /**
     * Appends the given terminals to the current list, creating the list first when it is null,
     * instead of replacing it as setTerminals does.
     */
    public void setTerminalsV1(List<TerminalsModel> terminals1) {
        if (terminals == null) {
            this.terminals = new ArrayList<>();
        }
        this.terminals.addAll(terminals1);
    }

    public List<TerminalsModel> getTerminals() {
        return terminals;
    }


    /**
     * Creates the list on first use, appends one terminal and returns the live list itself, not a
     * copy.
     */
    public List<TerminalsModel> addTerminals(TerminalsModel terminalsModel) {
        if (terminals==null){
            terminals = new ArrayList<>();
        }
        terminals.add(terminalsModel);
        return terminals;
    }
}
