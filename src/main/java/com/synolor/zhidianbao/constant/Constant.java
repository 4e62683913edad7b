/*
 * Gathers app-wide keys, request codes, message type codes and display strings, along with a few
 * mutable static fields that act as shared global state. Nested final classes group related
 * values: event tags, intent extra keys, activity result codes, socket message codes with matching
 * action names, and picture request codes. Static fields without final can be changed by any code
 * that reaches them.
 */
package com.synolor.zhidianbao.constant;

public class Constant {

    /**
     * 上次默认的地址索引
     */
    public static int lastdefaultAddressIndex = -1;

    /**
     * 是否加载了启动页
     */
    public static boolean isStartMain;

    /**
     * 首页界面的入口
     */
    public static final String EXTRA_TYPE_FLAG = "extra_type_flag";

    /**
     * 终端名称
     */
    public static String TerminalName = "";


    /**
     * Event tags are mostly strings, but one int code sits beside them, so a consumer must compare
     * with the matching type.
     */
    public final class EventType {
        //权限移除
        public static final String TAG_POWER_LIMIT = "TAG_POWER_LIMIT";
        //取消下拉刷新
        public static final String TAG_STOP_REFRESHING = "TAG_STOP_REFRESHING";
        //扫到wifi
        public static final String TAG_WIFI_LIST_CHANGE = "TAG_WIFI_LIST_CHANGE";
        //定位成功
        public static final String TAG_LOCATION = "TAG_LOCATION";

        //SafeInfoDetailAdapterViewHolder 图片的click
        public static final int TAG_INTENT_SAFEINFODETAIL = 1100;
    }

    /**
     * Keys for passing values between screens; each string equals its own constant's name, so the
     * keys stay unique.
     */
    public  final class ExtraType {
        // SwitchListActivity 终端id
        public static final String EXTRA_TERMINAL_SERIAL_NO = "EXTRA_TERMINAL_SERIAL_NO";
        // SwitchListActivity 终端位置
        public static final String EXTRA_TERMINAL_POSTION= "EXTRA_TERMINAL_POSTION";

        // 终端：参数配置界面，根据网络环境确认的短信验证码
        public static final String EXTRA_SMS_CODE = "EXTRA_SMS_CODE";
        // 终端：参数配置界面，手机号
        public static final String EXTRA_PHONE = "EXTRA_PHONE";
        // 终端：交流
        public static final String EXTRA_SOCKET_JSON = "EXTRA_SOCKET_JSON";
        public static final String EXTRA_TERMINAL_SHARED = "EXTRA_TERMINAL_SHARED";

        // 终端：地址ID
        public static final String EXTRA_TERMINAL_ADDRESS_ID = "EXTRA_TERMINAL_ADDRESS_ID";
        // 终端：线路名称
        public static final String EXTRA_TERMINAL_LINE_NAME = "EXTRA_TERMINAL_LINE_NAME";

        //空气开关：终端编号
        public static final String EXTRA_SWITCH_SERIAL_NO = "EXTRA_SWITCH_SERIAL_NO";
    }

    /**
     * Request codes 101 to 103 are distinct, so a result handler can tell which screen returned.
     */
    public   final class ActivityResult{

        public static final int ChooseDeviceAddreListActivity = 101;

        public static final int ChooseDeviceSourceAddreListActivity = 102;

        public static final int AirSwitchSourceAddreList = 103;

    }
    /**
     * Numeric codes for kinds of socket messages, all distinct; four of these kinds also have a
     * string action name below.
     */
    public final class  SocketType{

        public static final int SOCKET_LOGIN = 1;
        public static final int SOCKET_CLOSE_MSG = 2;
        public static final int SOCKET_UMENG = 3;
        public static final int SOCKET_AIR_SWITCH_GATE = 11;
        public static final int SOCKET_MSG = 12;
        //终端插座的工作状态
        public static final int SOCKET_TERMINAL_STATE = 13;
        //另一方地点登录
        public static final int SOCKET_LOGIN_OTHRES = 14;
        public static final int SOCKET_HEART_BEAT = 99;


        /**
         * Each action string equals its own constant name.
         */
        public static final String ACTION_SOCKET_LOGIN_OTHRES = "ACTION_SOCKET_LOGIN_OTHRES";
        public static final String ACTION_SOCKET_AIR_SWITCH_GATE = "ACTION_SOCKET_AIR_SWITCH_GATE";
        public static final String ACTION_SOCKET_MSG = "ACTION_SOCKET_MSG";
        public static final String ACTION_SOCKET_TERMINAL_STATE = "ACTION_SOCKET_TERMINAL_STATE";
    }

    /**
     * Labels for the connected, not connected and connecting states.
     */
    public static final String WIFI_STATE_CONNECT = "已连接";
    public static final String WIFI_STATE_UNCONNECT = "未连接";
    public static final String WIFI_STATE_ON_CONNECTING = "正在连接";

    public static final String DEFAULT_ADDRESS_ID = "DEFAULT_ADDRESS_ID";
    //权限请求码
    public static final int REQUEST_PERMISSIONS  = 1;

    /**
     * These hold only their own names as text, not a host or port.
     */
    public static final String SOCKER_IP = "SOCKER_IP";
    public static final String SOCKET_PORT = "SOCKET_PORT";

    /**
     * Mutable global flag that stays false until some code sets it.
     */
    public static boolean isOutLogin;


    /**
     * 扫码跳转代码
     */
    public static final int INTENT_SCAN_REQUEST_CODE = 111;

    /**
     * Index 0 is Monday and 6 is Sunday, so a day number d from 1 to 7 maps to WEEK[d - 1].
     */
    public static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};


    /**
     * Codes 5 to 7 for cropping, choosing and taking pictures, each distinct from the others.
     */
    public final class RuquestType {
        public static final int REQUEST_CODE_CROP_SMALL_PICTURE    = 5;
        public static final int REQUEST_CODE_CHOOSE_PICTURE        = 6;
        public static final int REQUEST_CODE_TAKE_PICTURE          = 7;
    }

}
