// Stand-in for the WeChat open SDK, pay part (com.tencent.mm.opensdk), written from this project's callers: base of requests.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
