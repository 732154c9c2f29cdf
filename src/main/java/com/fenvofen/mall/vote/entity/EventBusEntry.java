/*
 * Wraps a single public text message set by the constructor.
 */
package com.fenvofen.mall.vote.entity;

public class EventBusEntry {
    public String message;

    public EventBusEntry(String message) {
        this.message = message;
    }
}
