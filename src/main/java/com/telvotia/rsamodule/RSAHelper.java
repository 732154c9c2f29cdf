/*
 * Wraps RSA string encryption from a native library, which loads when the class initialises.
 */
package com.telvotia.rsamodule;

/**
 * 通过本地库对字符串进行 RSA 加密
 */

public class RSAHelper {

    public native int hello();

    public native byte[] encryptString(String srcString);

    static{
        System.loadLibrary("fulaanrsa");
    }
}
