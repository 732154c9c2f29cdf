package com.tencent.mm.opensdk.openapi;

/** Tests only: makes the WeChat stand-in answer the next pay requests as paid (true) or cancelled. */
public final class WeChatPayAnswer {
    public static void paid(boolean paid) {
        WXAPIFactory.paid = paid;
    }
}
