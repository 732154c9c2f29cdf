// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: a failure report.
package com.march.socialsdk.exception;

public class SocialException extends Exception {
    private final int errorCode;

    public SocialException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
