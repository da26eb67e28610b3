package com.eldatro.gamecenter.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex strings of 32 characters.
 */
public class MD5 {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Digest of the UTF-8 bytes of s; null for null input.
     */
    public static String md5_string(String s) {
        if (s == null) {
            return null;
        }
        try {
            return md5_bytearray(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return md5_bytearray(s.getBytes());
        }
    }

    public static String md5_bytearray(byte[] data) {
        if (data == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        if (digest == null) {
            return null;
        }
        return toHexString(digest.digest(data));
    }

    /**
     * Digest of a file's content, read in blocks. Null when the file cannot be read.
     */
    public static String md5sum(String filePath) {
        if (filePath == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        if (digest == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return toHexString(digest.digest());
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Two lowercase hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
