package com.fenvofen.managerstudent.parent.bean;

/**
 * A child to pick for a transfer.
 */
public class SelecChildBean {
    private boolean checked;
    private int selectTransfer;
    private String userId;
    private String mobileNumber;
    private String nickName;

    public boolean isChecked() {
        return checked;
    }

    public int getSelectTransfer() {
        return selectTransfer;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
