/*
 * Carries an upload's success flag and its resulting paths; toString uses Arrays.toString, so a
 * null path array prints as null.
 */
package com.fenvofen.mall.notify.entity;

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
