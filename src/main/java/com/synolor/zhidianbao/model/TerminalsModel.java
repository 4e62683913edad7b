/*
 * Describes one terminal by name, serial number, image URL, a list of LinesModel entries and the
 * isCheck, isShowDelete and isLook flags. It is annotated for Parceler, whose wrapper in this
 * package reads and writes the fields directly and creates instances through the default
 * constructor.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TerminalsModel {

    public boolean isCheck = false;
    public boolean isShowDelete = false;
    public String terminalName;
    public String serialNo;
        public List<LinesModel> lines;

        public String imgUrl;

        /**
         * Unlike the other flags, this one is package-private and nullable; it starts as false,
         * and setLook(null) stays null through parceling.
         */
        Boolean isLook = false;

        public Boolean getLook() {
            return isLook;
        }

        public void setLook(Boolean look) {
            isLook = look;
        }

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public void setShowDelete(boolean showDelete) {
            isShowDelete = showDelete;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
        public String getSerialNo() {
            return serialNo;
        }
            public void setLines(List<LinesModel> lines) {
            this.lines = lines;
        }

        /**
         * Creates the list on first use, so a model that started with null lines can be appended
         * to directly.
         */
        public  void addLines(LinesModel line){
            if (lines==null)lines = new ArrayList<>();
            lines.add(line);
        }
        /**
         * Returns null when no lines were ever set or added; only addLines creates the list.
         */
        public List<LinesModel> getLines() {
            return lines;
        }

            public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;

        }

    @Override
    public String toString() {
        return "TerminalsModel{" +
                "terminalName='" + terminalName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", lines=" + lines +
                ", imgUrl='" + imgUrl + '\'' +
                ", isCheck=" + isCheck +
                ", isShowDelete=" + isShowDelete +
                '}';
    }
}
