package com.fenvofen.managerstudent.parent.bean;

/**
 * A number of the child's phone book.
 */
public class NumberListBean {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
