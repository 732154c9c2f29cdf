package com.fenvofen.jxm_content.community;

/**
 * 首页的搜索入口（chat://CommnunitySearch）：搜索社群和好友。
 */
public class HomeSearchActivity extends CommnunitySearchActy {
}
