package com.fenvofen.mall.hot_share.create;

public class FLGroup {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
