/*
 * Hashes the UTF-8 bytes of the input and appends each digest byte as two hex digits.
 */
package com.jalmezo.mall.configs.update;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要(32位小写十六进制)
 */
public class UpdateApkSign {

    public static String encryption(String plainText) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes("UTF-8"));
            for (byte b : digest) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff", not "ffffffff";
                // byte 10 gives "a", padded to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both exceptions arise before any digit is appended, so a failure returns an empty
            // string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
