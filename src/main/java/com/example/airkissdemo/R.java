package com.example.airkissdemo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_launcher_new=0x7f020001;
    }
    public static final class id {
        public static final int aeskey=0x7f050003;
        public static final int dataint=0x7f050005;
        public static final int linearLayout1=0x7f050000;
        public static final int log=0x7f050008;
        public static final int password=0x7f050002;
        public static final int procint=0x7f050004;
        public static final int recycletest=0x7f050006;
        public static final int send=0x7f050007;
        public static final int ssid=0x7f050001;
    }
    public static final class layout {
        public static final int airkiss_main=0x7f030000;
        public static final int loglist_item=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int app_name_guide=0x7f040001;
        public static final int hello_world=0x7f040002;
    }
}
