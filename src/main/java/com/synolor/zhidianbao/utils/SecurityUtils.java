/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters.
 */
package com.synolor.zhidianbao.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords leave the phone only as the hex MD5 of their UTF-8 bytes.
 */
public class SecurityUtils {

    public static String encrypt(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte into 0..255, so -1 prints as ff, always two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5; this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
