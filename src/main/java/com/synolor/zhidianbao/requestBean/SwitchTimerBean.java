/*
 * Describes a timer by id and set type plus a list of Sets, each naming an address, a terminal and
 * a list of LinesModel lines. Both classes have plain accessors and a toString that renders every
 * field, with the list contents nested inside.
 */
package com.synolor.zhidianbao.requestBean;

import com.synolor.zhidianbao.model.LinesModel;

import java.util.List;

public class SwitchTimerBean {

    int timerId;
    int timerSetType;
    /**
     * Null until set; getSets returns the list itself, so changes made through it are seen by this
     * object.
     */
    List<Sets> sets;

    @Override
    public String toString() {
        return "SwitchTimerBean{" +
                "timerId=" + timerId +
                ", timerSetType=" + timerSetType +
                ", sets=" + sets +
                '}';
    }

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }

    public int getTimerSetType() {
        return timerSetType;
    }

    public void setTimerSetType(int timerSetType) {
        this.timerSetType = timerSetType;
    }

    public List<Sets> getSets() {
        return sets;
    }

    public void setSets(List<Sets> sets) {
        this.sets = sets;
    }



    /**
     * Static nested, so a Sets can be created without a SwitchTimerBean instance.
     */
    public static class Sets {

        int addressId;
        String addressName;
        String addressShortName;
        String terminalSerialNo;
        String terminalName;
        List<LinesModel> lines;

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getAddressShortName() {
            return addressShortName;
        }

        public void setAddressShortName(String addressShortName) {
            this.addressShortName = addressShortName;
        }

        public String getTerminalSerialNo() {
            return terminalSerialNo;
        }

        public void setTerminalSerialNo(String terminalSerialNo) {
            this.terminalSerialNo = terminalSerialNo;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public List<LinesModel> getLines() {
            return lines;
        }

        public void setLines(List<LinesModel> lines) {
            this.lines = lines;
        }

        @Override
        public String toString() {
            return "Sets{" +
                    "addressId=" + addressId +
                    ", addressName='" + addressName + '\'' +
                    ", addressShortName='" + addressShortName + '\'' +
                    ", terminalSerialNo='" + terminalSerialNo + '\'' +
                    ", terminalName='" + terminalName + '\'' +
                    ", lines=" + lines +
                    '}';
        }
    }
}
