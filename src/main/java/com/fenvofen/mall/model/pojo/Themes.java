/*
 * Plain holder of a theme's id, description text and count, with a toString listing all three.
 */
package com.fenvofen.mall.model.pojo;

public class Themes {
    public String id;
    public String themedsc;
    public int count;

    @Override
    public String toString() {
        return "Themes{" +
                "id='" + id + '\'' +
                ", themedsc='" + themedsc + '\'' +
                ", count=" + count +
                '}';
    }
}
