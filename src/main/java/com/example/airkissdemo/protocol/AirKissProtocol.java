/*
 * Encodes a Wi-Fi SSID and password as a series of UDP packet lengths; the zero-filled bytes
 * inside each packet carry nothing. The constructor builds every field once per instance,
 * including the random byte. startPrecursorBroadcast sends lengths 1 to 4 for about two seconds
 * and then the magic code. startDataBroadcast sends the prefix code followed by every sequence
 * word. Both send through the shared socket client, which sleeps after each packet.
 */
package com.example.airkissdemo.protocol;

import android.util.Log;

import com.example.airkissdemo.Util.Util;
import com.example.airkissdemo.network.UDPClientSingleton;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class AirKissProtocol {

    private static final String TAG = "AirKissDemo.AirKissProtocol";

    // the target is a setting: the system properties zhidianbao.airkissIp/Port, else the broadcast
    private final String TARGET_ADDR = System.getProperty("zhidianbao.airkissIp", "255.255.255.255");
    private final int TARGET_PORT = Integer.getInteger("zhidianbao.airkissPort", 7001);


    // the number of bits used to encode; 9 means no compression
    private final static int USE_BITS = 9;


    // these flags is for extracting a certain bit
    private static int MAGIC_CODE_FLAG;
    /**
     * Equals 0x80 (128), so the CRC and index words of a sequence become lengths 128 to 255.
     */
    private final static int SEQUENCE_HEADER_FLAG = 1 << (USE_BITS - 2);
    /**
     * Equals 0x100 (256), so payload words become lengths 256 to 511, which fit the 512-byte
     * buffer in startDataBroadcast.
     */
    private final static int DATA_FLAG = 1 << (USE_BITS - 1);

    private final static int NUMBERS_OF_MAGICCODE = 20;
    private final static int NUMBERS_OF_PRECURSOR = 20;

    private static final long INTERVAL_OF_PACKET_GUIDE_CODE = 10;
    private static final long INTERVAL_OF_PACKET_DATA = 5;

    // define the number of data field packet in a sequence
    private final static int DATAS_IN_ONE_SEQUENCE = 4;


    /**
     * The precursor loop checks this limit only after a full round of four packets (about 40 ms of
     * sleeps), so it can overrun by one round.
     */
    private static final int SEND_PRECURSOR_DURATION_MS = 2000;

    private int mMagicCodeField[] = null;
    private int mPrefixCodeField[] = null;
    private int mSequencesData[] = null;

    private byte mOriData[] = null;
    private byte mValidPayload[] = null;


    public AirKissProtocol(String ssid, String passwd){

        // The order matters: the payload, the sequence words and the magic-code length all derive
        // from mOriData.
        mOriData = buildOriginalData(ssid, passwd);

        mValidPayload = buildValidPayload(mOriData);

        mMagicCodeField = getMagicCodeField(ssid, mOriData.length);

        // This is the UTF-8 byte count, the same count used to place the password in mOriData.
        mPrefixCodeField = getPrefixCodeField(passwd.getBytes(StandardCharsets.UTF_8).length);

        mSequencesData = getSequencesData(mValidPayload);

    }


    /**
     * The layout is passwd bytes, one random byte, then ssid bytes, all lengths in UTF-8 bytes. For
     * example, passwd "abc" and ssid "wifi" give 8 bytes.
     */
    private byte[] buildOriginalData(String ssid, String passwd){
        // Random byte placed between passwd and ssid
        byte crcByte = randomByte();

        // Data Packet: Original Data
        byte ssidBytes[] = ssid.getBytes(StandardCharsets.UTF_8);
        byte passwdBytes[] = passwd.getBytes(StandardCharsets.UTF_8);
        byte oriData[] = new byte[ssidBytes.length + 1 + passwdBytes.length];
        System.arraycopy(passwdBytes, 0, oriData, 0, passwdBytes.length);
        // For passwd "abc", the random byte lands at index 3 and the ssid starts at index 4.
        oriData[passwdBytes.length] = crcByte;
        System.arraycopy(ssidBytes, 0, oriData, passwdBytes.length + 1, ssidBytes.length);

        return oriData;
    }

    private byte[] buildValidPayload(byte[] oriData){
        // Data Packet: Valid Payload
        // compress the data to USE_BITS-1 bits per byte
        int totalDataBits = oriData.length << 3;
        // Because USE_BITS is 9, each byte keeps all 8 bits: 10 bytes give 80 bits, and ceil(80/8)
        // = 10 payload bytes.
        int numberOfPayloadBytes = (int)Math.ceil((double) totalDataBits/ (USE_BITS-1));
        byte[] validPayload = new byte[numberOfPayloadBytes];
        for (int i = 0; i < validPayload.length; i++) {
            int compressBitsType = (USE_BITS-1)*i;
            int offsetBytes = compressBitsType >> 3;
            int offsetBits = compressBitsType & 0x07;
            // low bits
            int byteLow = oriData[offsetBytes]&0xFF;
            byteLow = (byteLow<<offsetBits)&0xFF;

            byteLow = byteLow>>(8-USE_BITS+1);

            int byteHigh = 0;
            if ((i + 1) != validPayload.length) {
                byteHigh = oriData[offsetBytes+1]&0xFF;

                // offsetBits is always 0 here, so shifting by 8 clears byteHigh and
                // validPayload[i] equals oriData[i]; the last-index check keeps offsetBytes+1
                // inside oriData.
                byteHigh = byteHigh>>(8-offsetBits)>>(8-USE_BITS+1);
            }

            validPayload[i] = (byte) (byteLow | byteHigh);
        }

        return validPayload;
    }

    private int[] getMagicCodeField(String ssid, int totalLen){
        //MaigcCodeField: MAGIC_CODE_FLAG|0x0(OR)totalLen
        //MaigcCodeField: MAGIC_CODE_FLAG|0x10(OR)totalLen
        //MaigcCodeField: MAGIC_CODE_FLAG|0x20(OR)ssidCrc8
        //MaigcCodeField: MAGIC_CODE_FLAG|0x30(OR)ssidCrc8
        int[] magicCodeField = new int[4];

        byte ssidBytes[] = ssid.getBytes(StandardCharsets.UTF_8);

        // crate Crc8 for the ssidBytes.
        byte ssidCrc8 = Util.crc8_bytes(ssidBytes, ssidBytes.length);

        // lengths below 16 get 128 added so the high nibble is never zero
        if (totalLen < 16) {
            totalLen += 128;
        }

        // MAGIC_CODE_FLAG holds its default 0, so each word is a tag in bits 4-5 plus one nibble.
        // For totalLen 8, the value becomes 136 (0x88), giving 0x08 and 0x18. A zero word would
        // mean a zero-length packet, which sendData rejects with -1.
        magicCodeField[0] = MAGIC_CODE_FLAG|(((totalLen>>4)&0xf));
        magicCodeField[1] = MAGIC_CODE_FLAG|(0x10|(totalLen&0xf));
        magicCodeField[2] = MAGIC_CODE_FLAG|(0x20|((ssidCrc8>>4)&0xf));
        magicCodeField[3] = MAGIC_CODE_FLAG|(0x30|(ssidCrc8&0xf));

        return magicCodeField;
    }

    private int[] getPrefixCodeField(int pwdLen){
        // PrefixCodeField: MAGIC_CODE_FLAG|0x40(OR)pwdLen
        // PrefixCodeField: MAGIC_CODE_FLAG|0x50(OR)pwdLen
        // PrefixCodeField: MAGIC_CODE_FLAG|0x60(OR)pwdLenCrc8
        // PrefixCodeField: MAGIC_CODE_FLAG|0x70(OR)pwdLenCrc8

        int prefixCodeField[] = new int[4];

        byte pwdLenBytes[] = new byte[1];
        // A pwdLen above 255 wraps in this byte before the CRC is taken, and the nibble words use
        // only its low 8 bits. For pwdLen 10, the first two words are 0x40 and 0x5A.
        pwdLenBytes[0] = (byte)pwdLen;
        byte pwdLenCrc8 = Util.crc8_bytes(pwdLenBytes, pwdLenBytes.length);

        prefixCodeField[0] = MAGIC_CODE_FLAG|(0x40|((pwdLen>>4)&0xf));
        prefixCodeField[1] = MAGIC_CODE_FLAG|(0x50|(pwdLen&0xf));
        prefixCodeField[2] = MAGIC_CODE_FLAG|(0x60|((pwdLenCrc8>>4)&0xf));
        prefixCodeField[3] = MAGIC_CODE_FLAG|(0x70|(pwdLenCrc8&0xf));

        return prefixCodeField;
    }

    /**
     * Builds one sequence: seq header | crc8, seq header | index, then the payload words.
     */
    private int[] getSequenceField(byte packsqos, byte dataPack[], int index, int packcount){

        int ssidPackData[] = null;
        byte packBytes[] = null;
        byte ssidPackCrc8 = 0x00;
        int startIndex = 0;

        packBytes = new byte[packcount + 1];
        packBytes[0] = packsqos;
        // The CRC input is the index byte followed by the packcount payload bytes that start at
        // index.
        System.arraycopy(dataPack, index, packBytes, 1, packcount);

        // generate seq data from data arrays, and it has 'index' and 'sequence header'
        ssidPackCrc8 = Util.crc8_bytes(packBytes, packBytes.length);

        ssidPackData = new int[2 + packcount];
        // The mask 0xFF >> 1 = 0x7F keeps 7 CRC bits, so this word is 128 plus those bits.
        ssidPackData[startIndex++] = SEQUENCE_HEADER_FLAG | (ssidPackCrc8 & (0xFF >> (8 - USE_BITS + 2)));
        // Because the index arrives as a byte and is masked to 7 bits, sequence indexes above 127
        // lose their high bit.
        ssidPackData[startIndex++] = SEQUENCE_HEADER_FLAG | (packsqos & (0xFF >> (8 - USE_BITS + 2)));

        for (int i = 0; i < packcount; i++) {
            // Masking with 0xFF drops the byte's sign before DATA_FLAG is added, so 0x41 becomes
            // 0x141 (321).
            ssidPackData[startIndex++] = DATA_FLAG|(0xFF&dataPack[index+i]);
        }

        return ssidPackData;
    }

    private int[] getSequencesData(byte dataPack[]){
        int packcount = DATAS_IN_ONE_SEQUENCE;

        // Each sequence: header|crc8, header|index, then up to DATAS_IN_ONE_SEQUENCE data words
        int seqCount = (int)Math.ceil((double) dataPack.length/packcount);

        // For a 10-byte payload, seqCount is 3 and the array holds 3*2 + 10 = 16 words.
        int[] sequencesData = new int[(seqCount<<1) + dataPack.length];

        for (int i = 0; i < seqCount; i++){

            // Only the last sequence can be short; with 10 bytes it carries 10 - 2*4 = 2 data
            // bytes.
            int j = i == (seqCount - 1) ? (dataPack.length - i*packcount) : packcount;
            int dataIndex = i*packcount;
            int[] seqData = getSequenceField((byte)i, dataPack, dataIndex, j);

            // Sequence i begins at dataIndex + 2*i, so the 10-byte example places sequences at
            // offsets 0, 6 and 12.
            System.arraycopy(seqData, 0, sequencesData, dataIndex+(i<<1), seqData.length);
        }

        return sequencesData;
    }

    private byte randomByte(){
        Random rand = new Random();
        // nextInt(256) returns 0 to 255, so the result runs from 127 down to -128 and can be any
        // byte value.
        return (byte)(0x7F - rand.nextInt(256));
    }

    // 魔法码，组包前4个字节
    public int[] getMagicCode(){
        // Returns the stored array itself; changing it changes what the broadcasts send.
        return mMagicCodeField;
    }

    public byte[] getOriData() {
        return mOriData;
    }

    // 前导码，组包后4个字节
    public int[] getPrefixCode(){
        return mPrefixCodeField;
    }

    // Actual data field
    public int[] getSequencesData() {
        return mSequencesData;
    }

    public int startDataBroadcast() {

        int result = 0;
        int[] prefixCode = getPrefixCode();
        // Each word sets only the datagram's length, and 512 bytes cover the largest word, 511.
        byte[] data = new byte[(1<<USE_BITS)];

        for(int i = 0; i < prefixCode.length; i++){

            // Each send is followed by a 5 ms sleep, so a 10-byte payload takes 4 + 16 = 20
            // packets, at least 100 ms.
            result = UDPClientSingleton.instance().sendData(data, prefixCode[i], TARGET_ADDR, TARGET_PORT, INTERVAL_OF_PACKET_DATA);
            // The first failed send ends the broadcast with -1, and the remaining words are not
            // sent.
            if (result != 0) {
                return result;
            }
        }

        int[] ssidSequenceData = getSequencesData();

        for(int i = 0; i < ssidSequenceData.length; i++){

            result = UDPClientSingleton.instance().sendData(data, ssidSequenceData[i], TARGET_ADDR, TARGET_PORT, INTERVAL_OF_PACKET_DATA);
            if (result != 0) {
                return result;
            }
        }

        return result;
    }

    public int startPrecursorBroadcast(){

        int result = 0;
        // Shift binds more loosely than subtraction, so this is 1 << 8 = 256 bytes, enough for
        // magic words up to 63.
        byte[] data = new byte[(1<<USE_BITS-1)];

        int[] magicCodeField = getMagicCode();

         final byte finalData[] = data;
        final int[] finalPreCursorArray = new int[]{1, 2, 3, 4};
        // The caller blocks until the sender thread finishes its timed loop, so the magic code
        // goes out only after the precursor phase.
        Semaphore semaphore = new Semaphore(0);
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {

                long delayMs = INTERVAL_OF_PACKET_GUIDE_CODE;
                long startTime;

                startTime = System.currentTimeMillis();

                long curTime = startTime;

                while (curTime - startTime < SEND_PRECURSOR_DURATION_MS){

                    for (int i=0; i<finalPreCursorArray.length; i++){
                        // Results are ignored here, so failed precursor sends neither stop the
                        // loop nor affect the return value.
                        UDPClientSingleton.instance().sendData(finalData, finalPreCursorArray[i], TARGET_ADDR, TARGET_PORT, delayMs);
                    }

                    curTime = System.currentTimeMillis();
                }

                semaphore.release();
            }
        });

        Log.d(TAG, "start precursor time:" + System.currentTimeMillis());
        sendThread.start();
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "stop precursor time:" + System.currentTimeMillis());

        // The four magic words are repeated 20 times, 80 packets in all, with a 5 ms gap after
        // each.
        for (int i = 0; i < NUMBERS_OF_PRECURSOR; i++) {
            for (int j = 0; j < magicCodeField.length; j++) {

                result = UDPClientSingleton.instance().sendData(data, magicCodeField[j], TARGET_ADDR, TARGET_PORT, INTERVAL_OF_PACKET_DATA);
                if (result != 0) {
                    return result;
                }
            }
        }

        return result;
    }
}
