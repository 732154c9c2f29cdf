/*
 * Holds a phone, a code, an int role, an int k6kt value and a message. toString prints the first
 * four fields but leaves out message.
 */
package com.fenvofen.mall.model.pojo;

public class PwdModel {

    /**
     * code : 200
     * role : 1
     * k6kt : 1
     */

    public String phone;
    public String code;
    public int role;
    public int k6kt;
    public String message;

    @Override
    public String toString() {
        return "PwdModel{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", role=" + role +
                ", k6kt=" + k6kt +
                '}';
    }
}
