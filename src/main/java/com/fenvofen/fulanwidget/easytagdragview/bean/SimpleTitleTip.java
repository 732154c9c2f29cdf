package com.fenvofen.fulanwidget.easytagdragview.bean;

/**
 * Tip with an id and a text.
 */
public class SimpleTitleTip implements Tip {
    private transient int id; // not in JSON: subclasses (CommunityEntity) carry the server's String id
    private String tip;

    @Override
    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String getTip() {
        return tip;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }
}
