package com.fenvofen.errorbook.util;

/**
 * 时间显示（getForumTime：刚刚、几分钟前……），即 mall.utils.utils.TimeDateUtils。
 */
public class TimeDateUtils extends com.fenvofen.mall.utils.utils.TimeDateUtils {
}
