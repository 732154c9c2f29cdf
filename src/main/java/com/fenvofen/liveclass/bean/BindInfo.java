package com.fenvofen.liveclass.bean;



/**
 * 联接的孩子（bind/getMyBindDtos）；check 是本地的选中状态。
 */
public class BindInfo {
    private String userId;
    private String nickName;
    private boolean check;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
