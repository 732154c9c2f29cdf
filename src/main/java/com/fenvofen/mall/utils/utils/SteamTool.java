/*
 * Two helpers that read an InputStream to its end and return its contents as a String, or null if
 * reading fails.
 */
package com.fenvofen.mall.utils.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SteamTool {

    /**
     * Copies the stream into memory in 1024-byte chunks, then decodes all the bytes at once as
     * UTF-8, so a character split between chunks stays whole; the stream is closed on both success
     * and failure.
     */
    public static String getResult(InputStream isStream){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = isStream.read(buffer))!=-1){
                baos.write(buffer, 0, len);
            }
            isStream.close();
            baos.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            try { isStream.close(); } catch (IOException ignored) { }
            return null;
        }
    }
    /**
     * Reads line by line in the platform's default charset and joins the lines with no separator,
     * so lines "a" and "b" come back as "ab"; the stream is not closed.
     */
    public static String getResult2(InputStream isStream){
        BufferedReader br = new BufferedReader(new InputStreamReader(isStream));
        StringBuilder sb = new StringBuilder();
        String result = null;
        try {
            while ((result=br.readLine())!=null){
                sb.append(result);
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
