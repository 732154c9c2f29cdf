/*
 * Event payload holding one message string set by the constructor.
 */
package com.fenvofen.mall.homework.entity;

public class EventBusEntry {

    public  String message;
    public EventBusEntry(String message){
        this.message=message;
    }
}
