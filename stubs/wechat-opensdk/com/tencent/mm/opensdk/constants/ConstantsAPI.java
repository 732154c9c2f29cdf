// Stand-in for the WeChat open SDK, pay part (com.tencent.mm.opensdk), written from this project's callers: command types.
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
