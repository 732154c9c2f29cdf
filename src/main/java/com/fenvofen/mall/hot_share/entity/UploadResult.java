/*
 * Holds an upload outcome flag and an array of paths. toString uses Arrays.toString, so the
 * array's contents are printed.
 */
package com.fenvofen.mall.hot_share.entity;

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
