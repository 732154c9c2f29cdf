/*
 * Upload outcome with a result flag and a path array; toString prints the array's elements through
 * Arrays.toString, and a null array prints as "null".
 */
package com.fenvofen.mall.forum.entity;

import java.util.Arrays;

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
