/*
 * Reads and writes a remark name stored under a string key.
 */
package com.fenvofen.jxm_content.remake;

public interface RemarkNameHelp {

    /**获取备注名
     */
    public String getName(String key);

    public void setName(String key, String value);

}
