/*
 * Groups a list of AirSwitchModel lines with an int lineWay in a plain holder that has no Parcel
 * support.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

public class AirSwitchObjModel {
    private int lineWay;
    private List<AirSwitchModel> lines;

    public int getLineWay() {
        return lineWay;
    }

    public void setLineWay(int lineWay) {
        this.lineWay = lineWay;
    }

    /**
     * When unset, returns a new empty list that is not stored, so adding to it leaves this object
     * unchanged.
     */
    public List<AirSwitchModel> getLines() {
        if (lines == null) {
            return new ArrayList<>();
        }
        return lines;
    }

    public void setLines(List<AirSwitchModel> lines) {
        this.lines = lines;
    }
}
