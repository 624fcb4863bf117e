// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** Decrypts the licence string the authorization server sends. The licence cipher is not here. */
public final class CipherUtil {

    private CipherUtil() {
    }

    public static String decrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        throw new NoSuchAlgorithmException("licence cipher not available");
    }
}
