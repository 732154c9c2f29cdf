/*
 * Pairs a name string with an integer value; toString wraps the number in quotes even though it is
 * an int.
 */
package com.fenvofen.mall.ebussness.model.entity;

public class NameValuePairDTO {
        public String name;
        public int value;

    @Override
    public String toString() {
        return "NameValuePairDTO{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
