// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: a sign-in result (never produced here).
package com.march.socialsdk.model;

public class AuthLoginResult {
    public static class BaseToken {
        private String openid;
        private String unionid;

        public String getOpenid() {
            return openid;
        }

        public String getUnionid() {
            return unionid;
        }
    }

    public static class BaseUser {
        private String userHeadUrl;
        private String userNickName;

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserNickName() {
            return userNickName;
        }
    }

    private BaseToken baseToken;
    private BaseUser baseUser;

    public BaseToken getBaseToken() {
        return baseToken;
    }

    public BaseUser getBaseUser() {
        return baseUser;
    }
}
