package com.fenvofen.activity_join.bean;

/**
 * 学科。
 */
public class Subject {
    private String name;

    public String getName() {
        return name;
    }
}
