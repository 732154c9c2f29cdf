/*
 * Event payload holding one message string set by the constructor.
 */
package com.fenvofen.mall.homework.entity;

public class EventBusCommitCreateEntry {

    public  String message;
    public EventBusCommitCreateEntry(String message){
        this.message=message;
    }
}
