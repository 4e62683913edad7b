/*
 * Builds comma-separated ID strings from the checked entries of model lists, for terminals,
 * install positions and terminal lines. Each method appends an ID plus a comma for every checked
 * item, then strips one trailing comma, so an empty list or one with nothing checked yields an
 * empty string.
 */
package com.synolor.zhidianbao.utils;

import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.LinesModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalsModel;

import java.util.Iterator;
import java.util.List;

public class CommaUtils {

    public static final String comma = ",";

    /**
     * 终端逗号分割
     */
    public static String forTerminalListModelList(List<TerminalListModel> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            TerminalListModel mTerminalListModel = list.get(i);
            if (mTerminalListModel.isIschecke()) {
                // The last element gets no comma, but if it is unchecked the previous item's comma
                // remains for the check below to remove: with A and B checked and C unchecked the
                // buffer is "A,B," and the result is "A,B".
                if (i == list.size() - 1) {
                    stringBuffer.append(mTerminalListModel.getSerialNo());
                } else {
                    stringBuffer.append(mTerminalListModel.getSerialNo());
                    stringBuffer.append(comma);
                }
            }
        }
        if (stringBuffer.toString().endsWith(comma)) {
            return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * 安装位置逗号分割
     */
    public static String forInstallPositionModelList(List<InstallPositionModel> list) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null list yields an empty string here.
        if (list == null) return "";
        for (int i = 0; i < list.size(); i++) {
            InstallPositionModel model = list.get(i);
            if (model.getCheck()) {
                if (i == list.size() - 1) {
                    stringBuffer.append(model.getAddressId());
                } else {
                    stringBuffer.append(model.getAddressId());
                    stringBuffer.append(comma);
                }
            }
        }
        if (stringBuffer.toString().endsWith(comma)) {
            return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }

        return stringBuffer.toString();
    }


    /**
     * 获取终端线路逗号分割
     */
    public static String forTerminalsModelList(List<TerminalsModel> list) {
        StringBuffer stringBuffer = new StringBuffer();
        // Flattens every terminal's lines in order, and terminals with null or empty line lists
        // add nothing; terminal one with checked lines L1 and L2 and terminal two with checked L3
        // give "L1,L2,L3".
        for (TerminalsModel model : list) {
            if (model.getLines() != null && model.getLines().size() > 0) {
                for (int i = 0; i < model.getLines().size(); i++) {
                    LinesModel linesModel = model.getLines().get(i);
                    if (linesModel.isCheck()) {
                        stringBuffer.append(linesModel.getSerialNo());
                        stringBuffer.append(comma);
                    }
                }
            }
        }
        // Only the final comma is removed, since every checked line was followed by one.
        if (stringBuffer.toString().endsWith(comma)) {
            return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }

        return stringBuffer.toString();
    }
}
