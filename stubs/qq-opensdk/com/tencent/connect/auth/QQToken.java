// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this project's callers: the sign-in token (type only).
package com.tencent.connect.auth;

public class QQToken {
}
