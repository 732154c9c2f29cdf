package com.fenvofen.mall.notify.entity.eventEntry;

//刷新列表的事件
public class EventRefreshList {

}
