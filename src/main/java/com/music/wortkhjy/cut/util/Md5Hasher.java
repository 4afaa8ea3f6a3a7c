/*
 * Computes the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or
 * returns "" if MD5 is unavailable.
 */
package com.music.wortkhjy.cut.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] md5bt = md5.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5bt) {
                // Masking and padding keep each byte at two digits, so 0x05 gives "05".
                String hexString = Integer.toHexString(0xff & b);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
