/*
 * Holds int codes 10 to 14 that tell event-bus messages apart, covering check-state updates, node
 * deletions and timer changes.
 */
package com.synolor.zhidianbao.constant;

public class ConstantEventBus {
    //跟新是否选中
    public static final int  EVENTBUS_UPDATE_CHECK_STATE = 10;
    //父节点删除
    public static final int  EVENTBUS_UPDATE_DELETE_PARENT_STATE = 11;
    //子节点删除
    public static final int  EVENTBUS_UPDATE_DELETE_CHILDE_STATE = 12;
    //定时添加成功
    public static final int  EVENTBUS_ADD_TIMER_SUC = 13;
    //更新定时开关
    public static final int  EVENTBUS_UPDATE_TIMER_ENABLED = 14;
}
