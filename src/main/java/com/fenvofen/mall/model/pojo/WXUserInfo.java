package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

/**
 * 微信（或 QQ 转换来的）用户信息
 */
public class WXUserInfo implements Serializable {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    /**
     * 男1, 其它2
     */
    public int sex;

    @Override
    public String toString() {
        return "WXUserInfo{" +
                "openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", sex=" + sex +
                '}';
    }
}
