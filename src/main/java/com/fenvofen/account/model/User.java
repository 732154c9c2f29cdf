package com.fenvofen.account.model;

import java.io.Serializable;

/**
 * user/login.do 返回的 message（登录成功后只用到 cookie，内容不读）
 */
public class User implements Serializable {
}
