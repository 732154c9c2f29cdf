package com.fenvofen.mall.transcript.bean.eventEntry;

public class MessageSendEvent {
    private String subject;

    public MessageSendEvent(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }
}
