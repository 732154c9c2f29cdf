/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvofen.mall.hot_share.utils;

public class HotShareUtils {
}
