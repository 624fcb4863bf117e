/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. Both directions use the
 * class-wide IV and a key made from the bytes of the caller's key string. encrypt returns the
 * ciphertext as lowercase hex through toHexString, and decrypt reverses that with hexToBytes
 * before running the cipher. The two hex helpers are public and also work on their own.
 */
package com.fenmenix.myvideo.util.api;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
    /**
     * Shared by encrypt and decrypt, so text only round-trips while both sides use this same
     * array; DES in CBC mode needs an IV of exactly 8 bytes, one block.
     */
    private static byte[] iv = new byte[]{0x05,0x00,0x08,0x05,0x08,0x06,0x08,0x06};

    /**
     * DES加密
     * @param plainText 普通文本
     */
    public static String encrypt(String plainText, String secretKey) throws Exception{
        /**
         * 通过Cipher的实例IvParameterSpec向量，然后调用IvParameterSpec(byte[] iv)方法初始化向量
         */
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        /**
         * SecretKeySpec类可以根据一个字节数组构造一个SecretKey
         */
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        /**
         * Cipher对象实际完成加密和解密操作，使用其getInstance方法创建对象
         * 使用指定的转换(加密方式(DES/3DES),反馈模式(CBC),填充方案(PKCS5Padding))的 Cipher 对象。
         */
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        /**
         * 使用密钥key、向量ivspec初始化该 Cipher 对象
         * opmode 此 Cipher 的操作模式，此处为加密操作
         */
        cipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
        // plainText.getBytes uses the platform default charset, so decrypt's new String decodes
        // correctly only when both run with the same charset.
        byte[] reslut = cipher.doFinal(plainText.getBytes());
        return toHexString(reslut);

    }

    /**
     * DES解密
     */
    public static String decrypt(String cryptograph, String secretKey) throws Exception{
        // The input must be the hex form produced by encrypt; a different key or altered text
        // makes doFinal throw, and the exception passes out of this method.
        byte[] temp = hexToBytes(cryptograph);
        /**
         * 通过Cipher的实例IvParameterSpec向量，然后调用IvParameterSpec(byte[] iv)方法初始化向量
         */
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        /**
         * SecretKeySpec类可以根据一个字节数组构造一个SecretKey
         */
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        /**
         * Cipher对象实际完成加密和解密操作，使用其getInstance方法创建对象
         * 使用指定的转换(加密方式(DES/3DES),反馈模式(CBC),填充方案(PKCS5Padding))的 Cipher 对象。
         */
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        /**
         * 使用密钥key、向量ivspec初始化该 Cipher 对象
         * opmode 此 Cipher 的操作模式，此处为解密操作
         */
        cipher.init(Cipher.DECRYPT_MODE, key, ivspec);
        byte[] result = cipher.doFinal(temp);
        return new String(result);
    }

    /**
     * 将十六进制字符串转换为按照字节的字符数组
     * @param str 十六进制字符串，含非法字符时返回null
     */
    public static byte[] hexToBytes(String str) {
        String hexStr = str.trim();
        // An odd-length string gets a leading zero, so "abc" is read as "0abc", which gives the
        // bytes 0x0a and 0xbc.
        if (hexStr.length()%2 != 0) {
            hexStr = "0"+hexStr;
        }
        byte[] b = new byte[hexStr.length()/2];
        for (int i = 0; i < b.length; i++) {
            int high = hexCharValue(hexStr.charAt(i*2));
            int low = hexCharValue(hexStr.charAt(i*2+1));
            // Any non-hex character makes the whole conversion return null instead of a partly
            // filled array.
            if (low == -1 || high == -1) return null;
            // Packs two nibbles into one byte: for "3f", high is 3 and low is 15, so 3<<4|15 = 63;
            // "ff" gives 255, which the cast stores as -1.
            b[i] = (byte)(high << 4 | low);
        }
        return b;
    }

    /**
     * 将给定的字节数组(默认为字节类型)转换成十六进制字符串
     */
    public static  String toHexString(byte [] b){
        StringBuilder hex = new StringBuilder();
        if (b != null && b.length > 0) {
            for(int i = 0; i < b.length; i++) {
                // Masking with 0xff maps a negative byte to 0..255, so -1 becomes "ff" rather than
                // "ffffffff".
                String string = Integer.toHexString(b[i] & 0xff);
                // Pads single-digit values so that each byte takes exactly two characters: the
                // byte 10 yields "a" and is written as "0a".
                if(string.length() < 2) {
                    hex.append(0);
                }
                hex.append(string);
            }
            return hex.toString();
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }

    /**
     * 将一个十六进制字符转换为对应的数值，非十六进制字符返回-1
     */
    private static final int hexCharValue(char ch) {
        // Accepts both lowercase and uppercase hex digits, so 'B' and 'b' both give 11.
        if (ch >= '0' && ch <= '9') return ch - '0';
        else if (ch >= 'a' && ch <= 'f') return ch - 'a' + 10;
        else if (ch >= 'A' && ch <= 'F') return ch - 'A' + 10;
        else return -1;
    }
}
