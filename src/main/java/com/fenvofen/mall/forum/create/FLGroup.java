package com.fenvofen.mall.forum.create;

public class FLGroup {
    private String name;

    public String getName() {
        return name;
    }
}
