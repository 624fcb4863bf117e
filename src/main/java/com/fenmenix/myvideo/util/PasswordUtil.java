package com.fenmenix.myvideo.util;

/** Passwords go to the server as their MD5. */
public class PasswordUtil {

    public static String encode(String password) {
        return Md5Utils.stringMd5(password);
    }
}
