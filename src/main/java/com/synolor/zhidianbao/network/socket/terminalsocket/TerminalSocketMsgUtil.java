/*
 * Builds and parses the binary frames exchanged between client and server. Each frame has a
 * 16-byte header: start byte 0x68, six address bytes packed from 12 hex digits, a control byte
 * with direction in bit 7 and function in bits 5–0, a sequence byte, three reserved bytes and a
 * little-endian 4-byte payload length. The JSON payload bytes follow, then a one-byte additive
 * checksum and the tail byte 0x16. createFrame writes this layout and the get methods read fields
 * back from it. A receiver calls detectFrameComplete on its buffer to learn how many bytes form
 * one frame, then passes exactly those bytes to getFrameJson.
 */
package com.synolor.zhidianbao.network.socket.terminalsocket;

import com.alibaba.fastjson.JSONObject;

/**
 * 命令帧格式(客户端与服务器通信数据帧格式描述)
 *
 */
public class TerminalSocketMsgUtil {

    /* 帧起始特征头 */
    private final static byte FRAME_HEAD = 104;
    /* 帧结束特征 */
    private final static byte FRAME_TAIL = 22;

    /**
     * Walks package, then taskData, then deviceId in the JSON text. It returns an empty string
     * when the text is null or empty or either outer object is missing. A missing deviceId key
     * yields whatever fastjson's getString gives for an absent key.
     */
    public static String getFrameJsonDeviceId(String strJson) {
        String  s="";
        if (strJson != null && strJson.length() > 0) {
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            if (jsonObject != null) {
                JSONObject json = jsonObject.getJSONObject("package");
                if(json!=null){
                  JSONObject data=  json.getJSONObject("taskData");
                    if(data!=null){
                        return data.getString("deviceId");
                    }
                }
            }
        }
        return  s;
    }
    /**
     * Returns the function code from the low six bits of the control byte, so the range is 0 to 63
     * and bits 7 and 6 are masked off. A frame shorter than 8 bytes also returns 0, which cannot
     * be told apart from function 0.
     */
    public static int getFrameFun(byte[] frame) {
        if (frame.length < 8) {//如果结构体长度分析失败则说明无效
            return 0;//异常
        }
        return   (byte)(frame[7]&0x3F);
    }
    /**
     * A frame shorter than 9 bytes returns 0, which is also a valid sequence number.
     */
    public static int getFrameSeq(byte[] frame) {
        if (frame.length < 9) {//如果结构体长度分析失败则说明无效
            return 0;//异常
        }
        // The byte is returned unsigned, so sequence numbers range from 0 to 255.
        return   frame[8] & 0xFF;
    }

    /**
     * Builds a frame for address "123456" with a 14-byte JSON payload, so the frame is 16 + 14 + 2
     * = 32 bytes. The address reads back as "123456000000" because only three address bytes are
     * filled. detectFrameComplete prints 32 for the whole frame and 0 for its first 16 bytes,
     * which fall under the 18-byte minimum.
     */
    public static void main(String[] args) {

        System.out.println("This is a java project!\n");
        String str = new String("{\"one\":\"one\"}\n");
        byte[] create = createFrame("123456", FramePRMEnum.request, 1, 1, str);
        //[0]帧起始
        //[1][2][3][4][5][6]地址
        //[7]控制域，6位控制域，bit7方向位，bit6保留位，bit5～bit0控制用
        //[8]帧序号，0~255
        //[9][10][11]保留位
        //[12][13][14][15]业务数据域长度4个字节,(数据长度以byte为单位，每个字节为8为2进制数据保存的,unsigned长度)
        //业务域数据                           (json字符串)
        //[16 + x]HCS校验值
        //[16 + x + 1]帧结束特征

        System.out.println(create.length);
        String frameAddress = TerminalSocketMsgUtil.getFrameAddress(create);
        System.out.println(frameAddress+"xx");

        TerminalSocketMsgUtil.getRpmEnum(create);

        String s = TerminalSocketMsgUtil.getFrameJson(create);
        System.out.println(s);

        int complete = TerminalSocketMsgUtil.detectFrameComplete(create);
        System.out.println(complete);

        byte[] bb = new byte[create.length / 2];
        System.arraycopy(create, 0, bb, 0, create.length / 2);
        int complete1 = TerminalSocketMsgUtil.detectFrameComplete(bb);
        System.out.println(complete1);
    }


    /**
     * 生成一个待命令(json)帧
     *
     * @param strAddressHex 地址(12个16进制数字符-6个字节)
     * @param cFramePRM     帧方向（bit7）：request为1，respond为0
     * @param cFrameFun     帧控制命令域（bit5~bit0）
     * @param cFrameSeq     帧序号：范围0~255
     * @param strJson       待传输json字符串
     * @return 完整的数据帧(每帧最后2个字节：1字节CS校验+1字节0x16结束符)
     */
    public static byte[] createFrame(
            String strAddressHex,
            FramePRMEnum cFramePRM,
            int cFrameFun,
            int cFrameSeq,
            String strJson) {
        byte[] aFrameHead = new byte[16];
        int j = 0;

        /* 帧起始特征(1个字节) 0x68 */
        aFrameHead[j++] = FRAME_HEAD;

        // Each hex digit becomes a nibble and non-hex characters count as 0. Characters past the
        // twelfth are ignored, and a shorter address leaves the remaining address bytes 0 because
        // the array starts zeroed.
        byte cTemp;
        /* 地址域(12个英文字母数字字符=6个字节) */
        for (int i = 0; i < strAddressHex.length() && i < 12; i++) {
            if (strAddressHex.charAt(i) >= '0' && strAddressHex.charAt(i) <= '9') {
                cTemp = (byte) (strAddressHex.charAt(i) - '0');
            } else if (strAddressHex.charAt(i) >= 'a' && strAddressHex.charAt(i) <= 'f') {
                cTemp = (byte) (strAddressHex.charAt(i) - 'a' + 10);
            } else if (strAddressHex.charAt(i) >= 'A' && strAddressHex.charAt(i) <= 'F') {
                cTemp = (byte) (strAddressHex.charAt(i) - 'A' + 10);
            } else {
                cTemp = 0;
            }

            // An even index writes the high nibble and the next odd index adds the low nibble. The
            // low nibble is under 16, so the addition acts as a bitwise OR: "1A" gives 0x10 + 0x0A
            // = 0x1A.
            if ((i % 2) == 0) {
                aFrameHead[1 + i / 2] = (byte) (cTemp << 4 & 0x00F0);
            } else {
                aFrameHead[1 + i / 2] += (byte) (cTemp & 0x000F);
            }
        }
        /* 地址域占用[1]~[6] */
        j = 7;

        /* 控制域 */
        aFrameHead[j++] = (byte) ((FramePRMEnum.request == cFramePRM) ? 0x80 : 0x00);
        // Index 7 is used directly because j has already moved past the control byte. Masking the
        // function to six bits keeps it from touching bit 7 or bit 6.
        aFrameHead[7] += (byte) ((cFrameFun & 0x3F));

        /* 帧序号 */
        aFrameHead[j++] = (byte) (cFrameSeq & 0x0000FF);

        /* 保留位 */
        aFrameHead[j++] = 0;
        aFrameHead[j++] = 0;
        aFrameHead[j++] = 0;

        /* 业务数据域长度(4个字节) */
        int iDataLen = strJson.getBytes().length;
        // The length is stored least significant byte first and counts encoded bytes, not
        // characters, in the platform default charset. A length of 14 gives 0E 00 00 00.
        aFrameHead[j++] = (byte) (iDataLen & 0x000000FF);
        aFrameHead[j++] = (byte) (((iDataLen & 0x0000FF00) >> 8) & 0x000000FF);
        aFrameHead[j++] = (byte) (((iDataLen & 0x00FF0000) >> 16) & 0x000000FF);
        aFrameHead[j++] = (byte) (((iDataLen & 0xFF000000) >> 24) & 0x000000FF);

        /* 业务数据域 */
        byte[] aJson = strJson.getBytes();

        /* HCS校验(2个字节) */
        byte[] aHCS = new byte[2];
        // The checksum is the sum of all 16 header bytes and all payload bytes, kept to its low 8
        // bits. aHCS[0] holds it and aHCS[1] holds the tail byte.
        aHCS[0] = 0;
        for (int i = 0; i < aFrameHead.length; i++) {
            aHCS[0] = (byte) ((aHCS[0] + aFrameHead[i]) & 0x000000FF);
        }
        for (int i = 0; i < aJson.length; i++) {
            aHCS[0] = (byte) ((aHCS[0] + aJson[i]) & 0x000000FF);
        }
        /* 帧结束特征 */
        aHCS[1] = FRAME_TAIL;

        /* 填充到帧中 */
        byte[] aTemp = new byte[aFrameHead.length + aJson.length + aHCS.length];
        System.arraycopy(aFrameHead, 0, aTemp, 0, aFrameHead.length);
        System.arraycopy(aJson, 0, aTemp, aFrameHead.length, aJson.length);
        System.arraycopy(aHCS, 0, aTemp, aFrameHead.length + aJson.length, aHCS.length);

        return aTemp;
    }

    /**
     * 解析帧头地址
     */
    public static String getFrameAddress(byte[] message) {
        // Turns bytes 1 to 6 into 12 uppercase hex digits, two per byte, high nibble first.
        // Lowercase input to createFrame therefore comes back uppercase, and the message needs at
        // least 7 bytes.
        StringBuilder strResult = new StringBuilder(12);
        for (int i = 0; i < 6; i++) {
            strResult.append(("0123456789ABCDEF").charAt((message[1 + i] & 0x000000F0) >> 4));
            strResult.append(("0123456789ABCDEF").charAt((message[1 + i] & 0x0000000F) >> 0));
        }

        return strResult.toString();
    }

    /**
     * 解析帧头方向
     */
    public static FramePRMEnum getRpmEnum(byte[] message) {
        // Bit 7 set means request and bit 7 clear means respond, matching how createFrame writes
        // the control byte.
        return ((byte) (message[7] & 0x80) == (byte) 0x80) ? FramePRMEnum.request : FramePRMEnum.respond;
    }

    /**
     * 解析json
     */
    public static String getFrameJson(byte[] aInputBuf) {
        int i, iTemp = 0;

        // 18 is the smallest frame: 16 header bytes plus checksum and tail around an empty
        // payload.
        if (aInputBuf.length < 18) {
            return null;
        }

        /* CS校验 */
        for (i = 0; i < aInputBuf.length - 2; i++) {
            // The sum covers every byte except the last two, so the buffer must hold exactly one
            // frame. The cast to byte keeps only the low 8 bits for comparison with the checksum
            // byte.
            iTemp += (aInputBuf[i] & 0xFF);
        }
        if ((byte) iTemp != aInputBuf[aInputBuf.length - 2]) {
            return null;
        }

        /* 业务域数据长度 */
        iTemp = 0;
        for (i = 0; i < 4; i++) {
            // Reads bytes 12 to 15 little-endian. A top byte of 0x80 or above makes the int
            // negative, which the next check rejects.
            iTemp += (aInputBuf[i + 12] & 0xFF) << (8 * i);
        }

        // The payload must fit between the 16-byte header and the final two bytes.
        if (iTemp < 0 || iTemp > aInputBuf.length - 18) {
            return null;
        }

        byte[] aTemp = new byte[iTemp];
        System.arraycopy(aInputBuf, 16, aTemp, 0, aTemp.length);

        return new String(aTemp);
    }

    /**
     * 解决粘包
     * 检测数据帧是否完整(核对协议字段)
     *
     * @return 完整帧长度（0半包估计不完整，<0失败，>0完整）
     */
    public static int detectFrameComplete(byte[] inputBuf) {
        // A return of 0 asks the caller to wait for more bytes; -1 means the buffer does not start
        // with a valid frame.
        if (inputBuf.length < 18) {
            return 0;
        } else if (inputBuf[0] != (byte) 0x68) {
            return -1;
        } else {
            int i, iTemp;

            /* 业务域数据长度 */
            iTemp = 0;
            for (i = 0; i < 4; i++) {
                iTemp += (inputBuf[i + 12] & 0xFF) << (8 * i);
            }

            // A negative length is invalid. A buffer shorter than 18 plus the declared length
            // holds only part of a frame, so 0 asks the caller to keep reading.
            if (iTemp < 0) {
                return -1;
            } else if (inputBuf.length - 18 < iTemp) {
                return 0;
            } else {
                byte cCheckCode = 0;
                // The byte sum wraps at 256, matching the single checksum byte written by
                // createFrame. The checksum and tail are read from the last two bytes of the first
                // frame in the buffer.
                for (i = 0; i < iTemp + 16; i++) {
                    cCheckCode += (inputBuf[i] & 0xFF);
                }

                /* CS校验 */
                if (cCheckCode != inputBuf[iTemp + 16]) {
                    return -1;
                }
                /* 末尾标记 */
                else if (inputBuf[iTemp + 17] != FRAME_TAIL) {
                    return -1;
                }

                // The frame length lets the caller cut one frame off the buffer and keep any
                // following bytes as the start of the next. With a 14-byte payload the result is
                // 32.
                return iTemp + 18;
            }
        }
    }

    /**
     * request is written as bit 7 = 1 in the control byte and respond as 0.
     */
    public static enum FramePRMEnum {
        request,    //请求
        respond     //响应
    }
}
