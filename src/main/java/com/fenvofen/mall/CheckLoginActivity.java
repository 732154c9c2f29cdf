package com.fenvofen.mall;

/**
 * 登录失效后重新进入：与启动页一样判断是否登录，再去登录页或首页
 */
public class CheckLoginActivity extends SplashActivity {
}
