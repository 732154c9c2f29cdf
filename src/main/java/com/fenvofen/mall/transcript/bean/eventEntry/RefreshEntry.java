package com.fenvofen.mall.transcript.bean.eventEntry;

/**
 * 刷新数据的事件
 */

public class RefreshEntry {
}
