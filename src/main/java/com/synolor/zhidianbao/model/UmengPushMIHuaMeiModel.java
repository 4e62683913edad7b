/*
 * Maps a push payload down to body.custom, a JSON string that has to be parsed separately to get
 * the message fields.
 */
package com.synolor.zhidianbao.model;

/**
 * 友盟小米华为魅族厂商通道的推送消息，body.custom 为 SocketSafeInfoModel 的json
 */
public class UmengPushMIHuaMeiModel {
    /**
     * Null when the payload has no body, so check it before reading custom.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String custom;

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }
    }
}
