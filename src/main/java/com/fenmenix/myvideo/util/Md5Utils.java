/*
 * Computes MD5 digests as lowercase hex for files and UTF-8 strings, and compares a file against
 * an expected digest. It also signs request parameters by hashing them in sorted key order with a
 * private key appended. checkFileMd5 builds on fileMd5, while signParams hands the hashing to the
 * xUtils MD5 helper.
 */
package com.fenmenix.myvideo.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.MD5;

public class Md5Utils {

    /**
     * Returns null when the path is missing, is not a regular file, or reading or hashing throws.
     * The stream is closed in finally either way.
     */
    public static String fileMd5(File file) {

        if (!file.exists() || !file.isFile()) {
            return null;
        }

        String value = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks, so memory use stays fixed however large the file is.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digester.update(buffer, 0, len);
            }
            BigInteger bi = new BigInteger(1, digester.digest());
            // %032x pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 hex digits.
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return value;

    }

    public static String stringMd5(final String content) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading 0 so every byte takes two digits; for example, 0x0a
            // becomes "0a".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static boolean checkFileMd5(File file,String md5){
    	
    	String fileMd5 = fileMd5(file);
    	// A null or empty digest on either side counts as a mismatch. Case is ignored, so an
    	// expected value in upper case also matches.
    	if(TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(md5)){
    		return false;
    	}
		return fileMd5.equalsIgnoreCase(md5);
    	
    }

    /**
     * Keys are sorted and the key "s" is skipped, then pairs are joined as key=value with '&'. For
     * example, {b=2, a=1, s=x} gives "a=1&b=2&" followed by privateKey before hashing.
     */
    public static String signParams(Map<String, String> params, String privateKey){
        List<String> keys = new ArrayList<String>();
        for (String key : params.keySet()) {
            keys.add(key);
        }
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        for (String key : keys) {
            if (!"s".equals(key)) {
                sb.append('&').append(key).append("=").append(params.get(key));
            }
        }
        // Drops the '&' added before the first pair. With no pairs, the hashed text is just "&"
        // followed by the key.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        sb.append("&").append(privateKey);

        return MD5.md5(sb.toString());
    }
}
