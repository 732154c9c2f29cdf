package com.fenvofen.mall.transcript.bean.eventEntry;

/**
 * 创建成功的事件
 */

public class CreateNewEvent {

}
