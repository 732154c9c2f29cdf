/*
 * Holds a single repeat value as a string, so the sample 1 is held as the text "1".
 */
package com.fenvofen.mall.model.pojo;

public class PwdResponseEntity {


    /**
     * repeat : 1
     */

    public String repeat;

    @Override
    public String toString() {
        return "PwdResponseEntity{" +
                "repeat='" + repeat + '\'' +
                '}';
    }
}
