package com.fenvofen.mall.transcript.bean;

public class Group {
    private String name;
    private boolean checked;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
