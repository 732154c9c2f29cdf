/*
 * Empty event type; posting one makes ClassFragment reload its list.
 */
package com.fenvofen.mall.developmentclass.bean;

public class ClassListRereshEntry {
    /**
     * 此bean类为界面刷新 重新请求网络数据用
     */
}
