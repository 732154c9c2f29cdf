package com.fenvofen.jxm_content.add.tcpandroidclient;

/**
 * 帧头的字节工具：int 与 4 字节（大端）互转，字节数组拼接。
 */
public class Utils {

    public static byte[] int2ByteArray(int i) {
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }

    /** 读前 4 个字节（大端）。 */
    public static int byteArray2Int(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
