/*
 * Topic entry holding an id, a description string and an int count, all printed by toString.
 */
package com.fenvofen.mall.forum.entity;

/**
 *话题个数列表Bean
 */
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
