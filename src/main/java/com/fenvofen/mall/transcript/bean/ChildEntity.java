package com.fenvofen.mall.transcript.bean;

/**
 * 筛选项：id 为发给服务端的值，name 为显示的文字。
 */
public class ChildEntity {
    private String id;
    private String name;
    private boolean choose;

    public ChildEntity(String id, String name) {
        this(id, name, false);
    }

    public ChildEntity(String id, String name, boolean choose) {
        this.id = id;
        this.name = name;
        this.choose = choose;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
