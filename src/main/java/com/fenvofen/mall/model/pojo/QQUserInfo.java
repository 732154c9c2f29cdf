package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class QQUserInfo implements Serializable {

    /**
     * ret : 0
     * msg :
     * is_lost : 0
     * nickname : sample_user
     * gender : 女
     * province : 示例省
     * city : 示例市
     * figureurl : http://qzapp.qlogo.cn/qzapp/<app_id>/<openid>/30
     * figureurl_1 : http://qzapp.qlogo.cn/qzapp/<app_id>/<openid>/50
     * figureurl_2 : http://qzapp.qlogo.cn/qzapp/<app_id>/<openid>/100
     * figureurl_qq_1 : http://q.qlogo.cn/qqapp/<app_id>/<openid>/40
     * figureurl_qq_2 : http://q.qlogo.cn/qqapp/<app_id>/<openid>/100
     * is_yellow_vip : 0
     * vip : 0
     * yellow_vip_level : 0
     * level : 0
     * is_yellow_year_vip : 0
     */

    public int ret;
    public String msg;
    public int is_lost;
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    // These five values are digits in the sample but are declared String. Compare them as text, or
    // parse them first; "0" is not a boolean false.
    public String is_yellow_vip;
    public String vip;
    public String yellow_vip_level;
    public String level;
    public String is_yellow_year_vip;

}
