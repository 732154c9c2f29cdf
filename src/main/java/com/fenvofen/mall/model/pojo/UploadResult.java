/*
 * Holds an upload's success flag and its path array; toString uses Arrays.toString so the paths
 * print by content, not as an array reference.
 */
package com.fenvofen.mall.model.pojo;

import java.util.Arrays;

@SuppressWarnings(value = {"unused"})
public class UploadResult {

    public boolean result;
    public String[] path;

    @Override
    public String toString() {
        return "UploadResult{" +
                "result=" + result +
                ", path=" + Arrays.toString(path) +
                '}';
    }
}
