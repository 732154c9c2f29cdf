package com.fenvofen.mall.DDComponentBase.vote.entity;

/**
 * A group of a community that a vote can be sent to; checked marks it chosen.
 */
public class Group {
    private String id;
    private String name;
    private boolean checked;

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
