/*
 * Declares no fields or methods of its own.
 */
package com.fenvofen.mall.hot_share.entity;

public class HotTalkDetailEventEntity {
}
