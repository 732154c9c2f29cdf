package com.fenvofen.mall.LiteAccount;

/**
 * 用户信息
 */

public class UserBean {

}
