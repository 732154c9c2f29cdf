/*
 * Event holding one text message, such as "create" after an upload.
 */
package com.fenvofen.mall.study_data.entity;

public class EventBusEntry {
    public String message;

    public EventBusEntry(String message) {
        this.message = message;
    }
}
