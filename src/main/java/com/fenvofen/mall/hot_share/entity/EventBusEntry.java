/*
 * Wraps a single string message, which is set once at construction.
 */
package com.fenvofen.mall.hot_share.entity;

public class EventBusEntry {

    public String message;
    public EventBusEntry(String message) {
        this.message = message;
    }

}
