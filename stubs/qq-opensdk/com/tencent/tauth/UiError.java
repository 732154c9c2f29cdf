// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this project's callers: an error report.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
