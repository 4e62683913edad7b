/*
 * A callback with two methods, each taking a TerminalListModelV1, for expanding or hiding its
 * children.
 */
package com.synolor.zhidianbao.event;

import com.synolor.zhidianbao.model.TerminalListModelV1;

public interface ItemClickListener {
    void onExpandChildren(TerminalListModelV1 terminalListModelV1);
    void onHideChildren(TerminalListModelV1 terminalListModelV1);
}
